/*
 * Carries an editor's input settings from the side that has an EditorInfo to the side that shows
 * an EditText. retrieveAttributes fills the six fields from an EditorInfo and the current text.
 * The packet then travels either as a ByteBuffer body (three ints, then three strings) or through
 * a Parcel. assignAttributesToEditText applies the fields to an EditText when the packet arrives.
 * Both formats read the fields in the same order they write them.
 */
package com.yunos.tv.lib.ali_tvidclib.packet;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.yunos.tv.lib.ali_tvsharelib.all.utils.ByteBufPacketUtil;
import com.yunos.tv.lib.ali_tvsharelib.all.utils.StrUtil;

import java.nio.ByteBuffer;

/**
 * The packet for IME start input.
*/
public class IdcRawPacket_Ime_StartInput extends BaseIdcPacket implements Parcelable {
	private int mInputType;
	private int mOptions;
	private int mActionId;
	private String mActionLabel;
	private String mHintText;
	private String mExistedText;

	public IdcRawPacket_Ime_StartInput() {
		super(10600);
	}

	/**
	 * CREATOR uses this constructor to rebuild an instance from a parcel.
	 */
	IdcRawPacket_Ime_StartInput(Parcel p) {
		readFromParcel(p);
	}

	/**
	 * Reads must follow the order of writeToParcel: three ints, then the label, the hint and the
	 * existing text.
	 */
	private void readFromParcel(Parcel p) {
		mInputType = p.readInt();
		mOptions = p.readInt();
		mActionId = p.readInt();
		mActionLabel = p.readString();
		mHintText = p.readString();
		mExistedText = p.readString();
	}

	public void assignAttributesToEditText(Context context, EditText edit) {
		edit.setInputType(mInputType);
		edit.setImeOptions(mOptions);
		edit.setHint(mHintText);
		// The action label and id are set together, and only when a label exists.
		if (StrUtil.isValidStr(mActionLabel)) {
			edit.setImeActionLabel(mActionLabel, mActionId);
		}
		edit.setText(mExistedText);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean param_decode(ByteBuffer bb) {
		boolean res = true;

		mInputType = bb.getInt();
		mOptions = bb.getInt();
		mActionId = bb.getInt();
		mActionLabel = ByteBufPacketUtil.decodeStringFromByteBuffer(bb);
        mHintText = ByteBufPacketUtil.decodeStringFromByteBuffer(bb);
        mExistedText = ByteBufPacketUtil.decodeStringFromByteBuffer(bb);

		// Always true; a buffer that is too short throws from getInt rather than returning false.
		return res;
	}

	@Override
	public void param_encode(ByteBuffer bb) {
		bb.putInt(mInputType);
		bb.putInt(mOptions);
		bb.putInt(mActionId);
		ByteBufPacketUtil.encodeStringToByteBuffer(mActionLabel, bb);
		ByteBufPacketUtil.encodeStringToByteBuffer(mHintText, bb);
		ByteBufPacketUtil.encodeStringToByteBuffer(mExistedText, bb);
	}

	@Override
	public int param_length() {
		// Three 4-byte ints plus the three encoded strings, which matches what param_encode
		// writes.
		return 4 /*mInputType*/ +
				4 /*mOptions*/ +
				4 /*mActionId*/ +
				ByteBufPacketUtil.getStringEncodeSize(mActionLabel) +
				ByteBufPacketUtil.getStringEncodeSize(mHintText) +
				ByteBufPacketUtil.getStringEncodeSize(mExistedText);
	}

	@Override
	public void param_preEncode() {
	}

	@Override
	public String param_toString() {
		// Ints are shown in hex, so an input type of 1 prints as "inputType=0x1"; the existing
		// text is left out.
		return "inputType=0x" + Integer.toHexString(mInputType) + ", "
				+ "options=0x" + Integer.toHexString(mOptions) + ", "
				+ "action id: " + mActionId + ", "
				+ "action lable: " + mActionLabel + ", "
				+ "hint: " + mHintText;
	}

	public void retrieveAttributes(EditorInfo attr, String existedText) {
		mInputType = attr.inputType;
		mOptions = attr.imeOptions;
		mActionId = attr.actionId;
		// An empty label or hint keeps the field's previous value, which is null on a new
		// instance.
		if (StrUtil.isValidCharSequence(attr.actionLabel)) {
			mActionLabel = attr.actionLabel.toString();
		}
		if (StrUtil.isValidCharSequence(attr.hintText)) {
			mHintText = attr.hintText.toString();
		}
		mExistedText = existedText;
	}

	public static final Creator<IdcRawPacket_Ime_StartInput> CREATOR = new Creator<IdcRawPacket_Ime_StartInput>() {
		@Override
		public IdcRawPacket_Ime_StartInput createFromParcel(Parcel source) {
			return new IdcRawPacket_Ime_StartInput(source);
		}

		@Override
		public IdcRawPacket_Ime_StartInput[] newArray(int size) {
			return new IdcRawPacket_Ime_StartInput[size];
		}
	};

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(mInputType);
		dest.writeInt(mOptions);
		dest.writeInt(mActionId);
		dest.writeString(mActionLabel);
		dest.writeString(mHintText);
		dest.writeString(mExistedText);
	}
}
