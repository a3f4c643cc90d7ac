package com.altetra.cxensesdk.model;

/**
 * An element of UserExternalDataResponse; nothing in the app reads one.
 */
public class UserExternalData {
}
