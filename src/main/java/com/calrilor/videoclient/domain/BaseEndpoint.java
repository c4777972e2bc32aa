package com.calrilor.videoclient.domain;

import java.io.Serializable;

/**
 * Serializable base type that request classes extend.
 */
public class BaseEndpoint implements Serializable {

}
