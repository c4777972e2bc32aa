package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder with the same two fields and tags as ErrorEventEncoder: eventType at 1 and
 * errorCode at 2.
 */
final class ErrorLogEncoder implements ObjectEncoder {
    static final ErrorLogEncoder INSTANCE = new ErrorLogEncoder();
    private static final FieldDescriptor eventTypeDescriptor;
    private static final FieldDescriptor errorCodeDescriptor;

    static {
        // Tag numbers are wire identifiers. Keep them unchanged so existing encoded data still
        // decodes.
        FieldDescriptor.Builder eventTypeBuilder = FieldDescriptor.a("eventType");
        ProtobufTagBuilder eventTypeTag = new ProtobufTagBuilder();
        eventTypeTag.tag(1);
        eventTypeDescriptor = eventTypeBuilder.withProperty(eventTypeTag.build()).build();
        FieldDescriptor.Builder errorCodeBuilder = FieldDescriptor.a("errorCode");
        ProtobufTagBuilder errorCodeTag = new ProtobufTagBuilder();
        errorCodeTag.tag(2);
        errorCodeDescriptor = errorCodeBuilder.withProperty(errorCodeTag.build()).build();
    }

    private ErrorLogEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.t_2.a(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
