/*
 * Abstract InputType with no members of its own, so it cannot be instantiated directly.
 */
package com.calrilor.aws.type;

import com.apollographql.apollo.api.InputType;

public abstract class ModelConsumerDataConditionInput implements InputType {
}
