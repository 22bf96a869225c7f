/*
 * Carries one train's eight values as strings exactly as the reply gave them, such as a price of
 * "553". The fields are package-private so TrainEntity can fill them, and only the getters are
 * public.
 */
package com.htc.cn.voice.ui.entity;

/**
 * 列车列表的一项，字段由TrainEntity填充
 */
public final class TrainInfo {

	String trainNumber;
	String departStation;
	String arriveStation;
	String departTime;
	String arriveTime;
	// 历时
	String interval;
	String price;
	String seatType;

	public final String getTrainNumber() {
		return trainNumber;
	}

	public final String getDepartStation() {
		return departStation;
	}

	public final String getArriveStation() {
		return arriveStation;
	}

	public final String getDepartTime() {
		return departTime;
	}

	public final String getArriveTime() {
		return arriveTime;
	}

	public final String getInterval() {
		return interval;
	}

	public final String getPrice() {
		return price;
	}

	public final String getSeatType() {
		return seatType;
	}
}
