package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

/**
 * Singleton encoder for model info with four fields: name, type, version and featureLevel.
 */
final class ModelInfoEncoder implements ObjectEncoder {
    static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();
    private static final FieldDescriptor nameDescriptor;
    private static final FieldDescriptor typeDescriptor;
    private static final FieldDescriptor versionDescriptor;
    private static final FieldDescriptor featureLevelDescriptor;

    static {
        // name is tag 1, type 2, version 3 and featureLevel 4. These numbers are the wire
        // identifiers and must stay stable for data already encoded.
        FieldDescriptor.Builder nameBuilder = FieldDescriptor.a("name");
        ProtobufTagBuilder nameTag = new ProtobufTagBuilder();
        nameTag.tag(1);
        nameDescriptor = nameBuilder.withProperty(nameTag.build()).build();
        FieldDescriptor.Builder typeBuilder = FieldDescriptor.a("type");
        ProtobufTagBuilder typeTag = new ProtobufTagBuilder();
        typeTag.tag(2);
        typeDescriptor = typeBuilder.withProperty(typeTag.build()).build();
        FieldDescriptor.Builder versionBuilder = FieldDescriptor.a("version");
        ProtobufTagBuilder versionTag = new ProtobufTagBuilder();
        versionTag.tag(3);
        versionDescriptor = versionBuilder.withProperty(versionTag.build()).build();
        FieldDescriptor.Builder featureLevelBuilder = FieldDescriptor.a("featureLevel");
        ProtobufTagBuilder featureLevelTag = new ProtobufTagBuilder();
        featureLevelTag.tag(4);
        featureLevelDescriptor = featureLevelBuilder.withProperty(featureLevelTag.build()).build();
    }

    private ModelInfoEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        androidx.appcompat.app.t_2.a(obj);
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
