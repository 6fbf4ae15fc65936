/*
 * Today's date as yyyy-MM-dd, fixed once when the class first loads.
 */
package com.obtalor.PaymentSdkV2.constants;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Constants {

	/** 今天的日期 yyyy-MM-dd */
	public static final String DATATIME = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
}
