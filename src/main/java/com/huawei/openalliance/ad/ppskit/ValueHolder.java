/*
 * Generic contract for reading and replacing a HolderValue-bounded value.
 */
package com.huawei.openalliance.ad.ppskit;

public interface ValueHolder<V extends HolderValue> {

	/**
	 * 获取值
	 * @return
	 */
	V getValue();

	/**
	 * 设置值
	 * @param value
	 */
	void setValue(V value);

}
