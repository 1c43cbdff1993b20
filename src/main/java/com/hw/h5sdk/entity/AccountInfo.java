package com.hw.h5sdk.entity;

import java.io.Serializable;

/**
 * The account information IVoiceViewModel reports.
 */
public class AccountInfo implements Serializable {
}
