package com.lordatia.ishequ.model.response;

/**
 * Reply of ocbulletin/carwash. No caller reads a field of it.
 */
public class CarInfo {
}
