/*
 * The base class of the SDK agents. It holds an optional lifecycle callback and routes messages
 * through BasePlayerActivity's static sendMessage. Subclasses override init and isLinked when they
 * need to.
 */
package com.dallania.sdkbridge;

/**
 * Base of every SDK agent that BasePlayerActivity collects. An agent that needs the activity's
 * lifecycle sets lifeCycleCallback; it stays null otherwise.
 */
public abstract class AndroidAgent {
	public LifeCycleCallback lifeCycleCallback;

	/**
	 * Called once from BasePlayerActivity.callInitSdk.
	 */
	public void init(String param) {
	}

	/**
	 * A linked agent stands for another one; plain agents are not linked.
	 */
	public boolean isLinked() {
		return false;
	}

	public void sendMessage(String methodName, String msg) {
		// The static call needs no reference to an activity instance.
		BasePlayerActivity.sendMessage(methodName, msg);
	}

	public void sendSdkInitSuccess(String msg) {
		// Sends msg to the method named recvSdkInitSuccess.
		sendMessage("recvSdkInitSuccess", msg);
	}
}
