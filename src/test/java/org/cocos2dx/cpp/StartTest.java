/*
 * Checks that launching AppActivity picks PayCmHB as the payment implementation and that
 * LoadingFinish() is the only game callback recorded during startup.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.cocos2dx.game.ShadowJNIPay;
import org.cocos2dx.pay.JNIPay;
import org.cocos2dx.pay.PayCmHB;
import org.junit.Test;

public class StartTest extends GameTest {
	@Test
	public void startSetsUpCmHbAndTellsGameLoadingFinished() throws Exception {
		startGame();
		assertTrue(JNIPay.getInstance().getPay() instanceof PayCmHB);
		assertEquals(Arrays.asList("LoadingFinish()"), ShadowJNIPay.sCalls);
	}
}
