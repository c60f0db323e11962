package com.dalrilia.song.tools.siderbarUtil;

import java.util.Comparator;

// 根据拼音来排列ListView里面的数据类
public class PinyinComparator implements Comparator<SortModel> {

	/**
	 * "@" sorts before everything and "#" after everything; equal initials are equal, and all
	 * other initials compare as plain strings.
	 */
	@Override
	public int compare(SortModel o1, SortModel o2) {
		//这里主要是用来对ListView里面的数据根据ABCDEFG...来排序
		if (o1.getFirst_char().equals(o2.getFirst_char())) {
			return 0;
		} else if (o1.getFirst_char().equals("@") || o2.getFirst_char().equals("#")) {
			return -1;
		} else if (o1.getFirst_char().equals("#") || o2.getFirst_char().equals("@")) {
			return 1;
		} else {
			// Uses String order, so "A" sorts before "B".
			return o1.getFirst_char().compareTo(o2.getFirst_char());
		}
	}

}
