package com.renvatec.helloeap.model;

/**
 * Reply of the terms of service. No screen reads it.
 */
public class TermOfServiceResponse {
}
