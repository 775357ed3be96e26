/*
 * Checks how HBPay turns pay-switch server answers into a channel switch and per-item states. It
 * does this both through JNIPay after startup and on fresh HBPay objects. init returns "1" for a
 * usable answer and "0" otherwise, and after "0" the channel and every item read as open (1).
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;

import java.net.InetAddress;
import java.net.ServerSocket;

import org.cocos2dx.pay.HBPay;
import org.cocos2dx.pay.JNIPay;
import org.junit.Test;

public class PaySwitchTest extends GameTest {
	@Test
	public void payStateComesFromServer() throws Exception {
		startGame();
		assertEquals(1, JNIPay.channelPayState());
		assertEquals(0, JNIPay.PayState(1));	//002 屏蔽
		assertEquals(1, JNIPay.PayState(4));	//005 打开
		assertEquals(1, JNIPay.PayState(2));	//003 未列出
	}

	@Test
	public void requestWithoutChannelNoAndClosedChannel() {
		HBPay pay = new HBPay();
		assertEquals("1", pay.init("qmsubh", ""));
		// Item 003 reads closed here but open in the startup check, so the answer depends on the
		// channelNo that is sent.
		assertEquals(0, pay.getPayState("003"));
		assertEquals(1, pay.getPayState("002"));

		HBPay closed = new HBPay();
		assertEquals("1", closed.init("closed", null));
		assertEquals(0, closed.getChannelPay());
		assertEquals(0, closed.getPayState("005"));
	}

	@Test
	public void unknownAppKeyOrNoServerKeepsDefaults() throws Exception {
		HBPay unknown = new HBPay();
		assertEquals("0", unknown.init("nobody", "40001"));
		assertEquals(1, unknown.getChannelPay());
		assertEquals(1, unknown.getPayState("002"));

		String url = System.getProperty("hbpay.server");
		// Port 0 picks a free loopback port, and closing the socket before init leaves nothing
		// listening there, so the request is refused.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		System.setProperty("hbpay.server", "http://127.0.0.1:" + socket.getLocalPort() + "/company/servletService!service");
		socket.close();
		HBPay none = new HBPay();
		// The address is restored before init is called, so this relies on HBPay taking the
		// address when it is constructed; later tests get the shared server back.
		System.setProperty("hbpay.server", url);
		assertEquals("0", none.init("qmsubh", "40001"));
		assertEquals(1, none.getChannelPay());
		assertEquals(1, none.getPayState("002"));
	}
}
