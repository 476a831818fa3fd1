/*
 * Action command with actionType 0, the only action type sendControl2 accepts. Its serializer
 * becomes the packed payload.
 */
package com.meizu.lifekit.connection.message;

import com.meizu.lifekit.connection.codec.Codec;

public class ExtendedAction extends ActionCommand {

	public ExtendedAction() {
		actionType = 0;
	}
	public Codec serializer;
}
