/*
 * Adds nothing to PaymentBaseApplication; it only gives the same behavior another class name.
 */
package com.obtalor.PaymentSdkV2.model;

import com.obtalor.PaymentSdkV2.PaymentBaseApplication;

public class PaymentCUApplication extends PaymentBaseApplication {
}
