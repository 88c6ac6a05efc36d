package com.renvatec.helloeap.model;

/**
 * Reply of a psychological test fee payment. No screen reads it.
 */
public class PsychologicalPaymentResponse {
}
