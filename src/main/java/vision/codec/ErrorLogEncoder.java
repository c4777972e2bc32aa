/*
 * Holds protobuf field metadata for a log record with eventType numbered 1 and errorCode numbered
 * 2. The descriptors are built once during class loading, and the private constructor leaves
 * INSTANCE as the only object.
 */
package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class ErrorLogEncoder implements ObjectEncoder {
    static final ErrorLogEncoder INSTANCE = new ErrorLogEncoder();
    private static final FieldDescriptor eventTypeDescriptor;
    private static final FieldDescriptor errorCodeDescriptor;

    static {
        // The tag must be set on the AtProtobuf before its build() result is attached. The field
        // number in that tag is what places each value in the encoded output.
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.builder("eventType");
        AtProtobuf eventTypeTag = new AtProtobuf();
        eventTypeTag.tag(1);
        eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.builder("errorCode");
        AtProtobuf errorCodeTag = new AtProtobuf();
        errorCodeTag.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    private ErrorLogEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj != null) throw new ClassCastException();
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
