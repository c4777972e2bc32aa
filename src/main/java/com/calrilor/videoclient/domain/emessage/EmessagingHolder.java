/*
 * Subclass adding no fields or methods; it behaves exactly as FindInmateHolder.
 */
package com.calrilor.videoclient.domain.emessage;

import com.calrilor.videoclient.domain.findinmate.FindInmateHolder;

public class EmessagingHolder extends FindInmateHolder {
    /*
                    NO FIELDS
              */

}
