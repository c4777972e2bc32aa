package com.calrilor.aws.type;

import D0.b_2;
import D0.c_2;
import D0.d_2;
import D0.e_2;

import F0.g_2;

/**
 * Each instance is written out through marshaller(); the key strings there are the output names,
 * whatever the Java fields are called.
 */
public final class AttachmentDataInput implements e_2 {
  private final String s3Key;

  private final String thumbnailS3Key;

  private final b_2 displayName;

  private final String id;

  /**
   * Package-private, so instances come from Builder.build(), which passes s3Key, thumbnailS3Key
   * and id through g_2.b first.
   */
  AttachmentDataInput(String s32, String thumbnailS3Key, b_2 displayName2, String id) {
    this.s3Key = s32;
    this.thumbnailS3Key = thumbnailS3Key;
    this.displayName = displayName2;
    this.id = id;
  }

  @Override
  public c_2 marshaller() {
    return new c_2() {
      @Override
      public void marshal(d_2 writer) {
        writer.c("s3Key", AttachmentDataInput.this.s3Key);
        writer.c("thumbnailS3Key", AttachmentDataInput.this.thumbnailS3Key);
        // displayName is the only optional key: it is written only when its b flag is true, and
        // otherwise left out.
        if (AttachmentDataInput.this.displayName.b)
          writer.c("displayName", (String)AttachmentDataInput.this.displayName.a); 
        writer.c("id", AttachmentDataInput.this.id);
      }
    };
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private String s3Key;

    private String thumbnailS3Key;

    /**
     * Starts at b_2.a(), and build() does not pass displayName to g_2.b, so leaving it unset is
     * allowed.
     */
    private b_2 displayName = b_2.a();

    private String id;

    Builder() {}

    public Builder s3Key(String s3Key) {
      this.s3Key = s3Key;
      return this;
    }

    public Builder thumbnailS3Key(String thumbnailS3Key) {
      this.thumbnailS3Key = thumbnailS3Key;
      return this;
    }

    public Builder displayName(String displayName) {
      this.displayName = b_2.b(displayName);
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public AttachmentDataInput build() {
      g_2.b(this.s3Key, "s3Key == null");
      g_2.b(this.thumbnailS3Key, "thumbnailS3Key == null");
      g_2.b(this.id, "id == null");
      return new AttachmentDataInput(this.s3Key, this.thumbnailS3Key, this.displayName, this.id);
    }
  }
}
