package com.calrilor.videoclient.domain.contact;

import java.io.Serializable;

/**
 * Result of the master account lookup. The app reads none of its fields, so none are kept.
 */
public class MasterAccount implements Serializable {
}
