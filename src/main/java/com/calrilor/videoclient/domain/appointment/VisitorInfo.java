package com.calrilor.videoclient.domain.appointment;

import java.io.Serializable;

/**
 * The visitor side of a live visit. The app reads none of its fields, so none are kept.
 */
public class VisitorInfo implements Serializable {
}
