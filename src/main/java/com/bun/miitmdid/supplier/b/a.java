/*
 * Holds one Context and five fields that start as false or empty strings, while every identifier
 * getter, support check, listener registration and shutdown is declared native, so all lookup
 * behaviour lives outside the Java shown here.
 */
package com.bun.miitmdid.supplier.b;

import android.content.Context;

import com.bun.miitmdid.supplier.a_2;
import com.bun.miitmdid.utils.SupplierListener;

public class a implements a_2 {
	private boolean f = false;
	private String b = "";
	private String c = "";
	private String d = "";
	private String e = "";
	private Context a;

	/**
	 * The constructor only keeps the context; it does not check it for null or start any lookup.
	 */
	public a(Context context) {
		this.a = context;
	}

	static native Context access$3400(a instance);

	static native String access$3500(a instance, String value);

	static native boolean access$3900(a instance, boolean value);

	static native String access$4000(a instance);

	static native boolean access$4100(a instance);

	@Override
	public native boolean b();

	@Override
	public native void a(SupplierListener listener);

	@Override
	public native void shutDown();

	@Override
	public native boolean isSupported();

	@Override
	public native String getOAID();

	@Override
	public native String getVAID();

	@Override
	public native String getAAID();

	@Override
	public native String getUDID();
}
