/*
 * A flight row whose fields are package-private, so code inside this package fills them and other
 * code reads them through getters. Date, cities and craft type have no getter.
 */
package com.htc.cn.voice.ui.entity;

/**
 * 航班列表的一项，字段由FlightResultPage填充
 */
public final class FlightInfo {

	String date;
	String departCity;
	String arriveCity;
	String arriveAirport;
	String departAirport;
	String arriveTime;
	String craftType;
	String departTime;
	String flightNum;
	String flightCorp;
	String flightIcon;
	// 折扣，"10"为全价
	String rate;
	int price;

	public final String getDepartTime() {
		return departTime;
	}

	public final String getDepartAirport() {
		return departAirport;
	}

	public final String getArriveAirport() {
		return arriveAirport;
	}

	public final String getArriveTime() {
		return arriveTime;
	}

	public final String getFlightCorp() {
		return flightCorp;
	}

	public final String getFlightNumber() {
		return flightNum;
	}

	public final int getPrice() {
		return price;
	}

	/**
	 * Returns rate unchanged as text, not as a number.
	 */
	public final String getDiscount() {
		return rate;
	}

	public final String getLogoUrl() {
		return flightIcon;
	}
}
