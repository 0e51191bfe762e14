/*
 * Holds one custom permission name string as a compile-time constant.
 */
package com.valrolor;

public final class Manifest {

	public static final class permission {

		/**
		 * 用户自定义的权限名称
		 */
		public static final String valrolor = "getui.permission.GetuiService.com.valrolor";
	}
}
