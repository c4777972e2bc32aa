package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder with two fields, result and ok.
 */
final class ResultEncoder implements ObjectEncoder {
    static final ResultEncoder INSTANCE = new ResultEncoder();
    private static final FieldDescriptor resultDescriptor;
    private static final FieldDescriptor okDescriptor;

    static {
        // result is tag 1 and ok is tag 2. Renumbering breaks existing readers.
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.a("result");
        ProtobufTagBuilder resultTag = new ProtobufTagBuilder();
        resultTag.tag(1);
        resultDescriptor = resultBuilder.withProperty(resultTag.build()).build();
        FieldDescriptor.Builder okBuilder = FieldDescriptor.a("ok");
        ProtobufTagBuilder okTag = new ProtobufTagBuilder();
        okTag.tag(2);
        okDescriptor = okBuilder.withProperty(okTag.build()).build();
    }

    private ResultEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.t_2.a(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
