package com.calrilor.aws.type;

import D0.e_2;

/**
 * It is abstract and has no members, so only a subclass can be instantiated.
 */
public abstract class ModelTextMessageConditionInput implements e_2 {
}
