package com.belrofen.inspections.modelsPackage;

/**
 * One paid inspection. Only used as a list element type; no code reads any of its content, so it
 * declares no fields.
 */
public class PaidInspectionDetail {
}
