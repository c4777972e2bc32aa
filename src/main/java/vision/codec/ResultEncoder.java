/*
 * Holds protobuf field metadata for two fields, result numbered 1 and ok numbered 2. The
 * descriptors are built once when the class loads and reached through INSTANCE.
 */
package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class ResultEncoder implements ObjectEncoder {
    static final ResultEncoder INSTANCE = new ResultEncoder();
    private static final FieldDescriptor resultDescriptor;
    private static final FieldDescriptor okDescriptor;

    static {
        // Each descriptor gets its field number from its own AtProtobuf. The number, rather than
        // the name, is what places the value in the encoded message.
        FieldDescriptor.Builder resultBuilder = FieldDescriptor.builder("result");
        AtProtobuf resultTag = new AtProtobuf();
        resultTag.tag(1);
        resultDescriptor = resultBuilder.withProperty(resultTag.build()).build();
        FieldDescriptor.Builder okBuilder = FieldDescriptor.builder("ok");
        AtProtobuf okTag = new AtProtobuf();
        okTag.tag(2);
        okDescriptor = okBuilder.withProperty(okTag.build()).build();
    }

    private ResultEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj != null) throw new ClassCastException();
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
