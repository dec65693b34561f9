/*
 * Mutable holder for one page of apprentices plus the total count; getList and getFriends return
 * the same live list.
 */
package com.lf.mm.control.address.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 一页徒弟列表及徒弟总数.
 */
public class FriendListResult {

	private int count;
	private List list = new ArrayList();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public List getList() {
		return list;
	}

	public List getFriends() {
		return list;
	}

	public void setList(List list) {
		this.list = list;
	}
}
