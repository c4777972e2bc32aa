package com.calrilor.aws.type;

import com.apollographql.apollo.api.Input;
import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.InputType;
import com.apollographql.apollo.api.internal.Utils;

import java.io.IOException;


/**
 * Each instance is written out through marshaller(); the key strings there are the output names,
 * whatever the Java fields are called.
 */
public final class AttachmentDataInput implements InputType {
  private final String s3Key;

  private final String thumbnailS3Key;

  private final Input displayName;

  private final String id;

  /**
   * Package-private, so instances come from Builder.build(), which passes s3Key, thumbnailS3Key
   * and id through Utils.checkNotNull first.
   */
  AttachmentDataInput(String s3Key, String thumbnailS3Key, Input displayName, String id) {
    this.s3Key = s3Key;
    this.thumbnailS3Key = thumbnailS3Key;
    this.displayName = displayName;
    this.id = id;
  }

  @Override
  public InputFieldMarshaller marshaller() {
    return new InputFieldMarshaller() {
      @Override
      public void marshal(InputFieldWriter writer) throws IOException {
        writer.writeString("s3Key", AttachmentDataInput.this.s3Key);
        writer.writeString("thumbnailS3Key", AttachmentDataInput.this.thumbnailS3Key);
        // displayName is the only optional key: it is written only when its defined flag is true, and
        // otherwise left out.
        if (AttachmentDataInput.this.displayName.defined)
          writer.writeString("displayName", (String)AttachmentDataInput.this.displayName.value); 
        writer.writeString("id", AttachmentDataInput.this.id);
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
     * Starts at Input.absent(), and build() does not pass displayName to Utils.checkNotNull, so leaving it unset is
     * allowed.
     */
    private Input displayName = Input.absent();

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
      this.displayName = Input.fromNullable(displayName);
      return this;
    }

    public Builder id(String id) {
      this.id = id;
      return this;
    }

    public AttachmentDataInput build() {
      Utils.checkNotNull(this.s3Key, "s3Key == null");
      Utils.checkNotNull(this.thumbnailS3Key, "thumbnailS3Key == null");
      Utils.checkNotNull(this.id, "id == null");
      return new AttachmentDataInput(this.s3Key, this.thumbnailS3Key, this.displayName, this.id);
    }
  }
}
