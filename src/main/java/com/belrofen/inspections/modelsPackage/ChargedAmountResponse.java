package com.belrofen.inspections.modelsPackage;

/**
 * Reply with the amount charged for a payment. Only used as a parameter type; no code reads any
 * of its content, so it declares no fields.
 */
public class ChargedAmountResponse {
}
