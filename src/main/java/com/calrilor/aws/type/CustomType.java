/*
 * Implements ScalarType by mapping each GraphQL custom scalar to a schema name and a Java value
 * class. Every constant overrides both typeName() and javaType(). typeName() returns the schema
 * spelling, which can differ in case from the constant, for example "AWSDateTime" for AWSDATETIME.
 */
package com.calrilor.aws.type;

import com.apollographql.apollo.api.ScalarType;

/**
 * Scalar type
 */
public enum CustomType implements ScalarType {
  /**
   * An AWSJSON scalar
   */
  AWSJSON {
    @Override
    public String typeName() {
      return "AWSJSON";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * An AWSDateTime scalar
   */
  AWSDATETIME {
    @Override
    public String typeName() {
      return "AWSDateTime";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * An AWSTimestamp scalar
   */
  AWSTIMESTAMP {
    @Override
    public String typeName() {
      return "AWSTimestamp";
    }

    @Override
    public Class javaType() {
      // Of all the constants, only AWSTIMESTAMP maps to Long. Every other constant carries its
      // values as String.
      return Long.class;
    }
  },

  /**
   * An ID scalar
   */
  ID {
    @Override
    public String typeName() {
      return "ID";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * An AWSDate scalar
   */
  AWSDATE {
    @Override
    public String typeName() {
      return "AWSDate";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * An AWSTime scalar
   */
  AWSTIME {
    @Override
    public String typeName() {
      return "AWSTime";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * An AWSEmail scalar
   */
  AWSEMAIL {
    @Override
    public String typeName() {
      return "AWSEmail";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * An AWSURL scalar
   */
  AWSURL {
    @Override
    public String typeName() {
      return "AWSURL";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * An AWSPhone scalar
   */
  AWSPHONE {
    @Override
    public String typeName() {
      return "AWSPhone";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  },

  /**
   * An AWSIPAddress scalar
   */
  AWSIPADDRESS {
    @Override
    public String typeName() {
      return "AWSIPAddress";
    }

    @Override
    public Class javaType() {
      return String.class;
    }
  };

  /**
   * These methods are re-declared abstract, so every constant must supply both of them or the enum
   * does not compile.
   */
  @Override
  public abstract Class javaType();

  @Override
  public abstract String typeName();
}
