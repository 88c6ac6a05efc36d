package com.renvatec.helloeap.model;

/**
 * Reply of the payment policy. No screen reads it.
 */
public class PaymentPolicyResponse {
}
