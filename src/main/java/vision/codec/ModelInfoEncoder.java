/*
 * Holds protobuf field metadata for model information with four fields, name, type, version and
 * featureLevel, numbered 1 to 4. All four descriptors are built once in the static initializer.
 * The private constructor leaves INSTANCE as the only object.
 */
package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class ModelInfoEncoder implements ObjectEncoder {
    static final ModelInfoEncoder INSTANCE = new ModelInfoEncoder();
    private static final FieldDescriptor nameDescriptor;
    private static final FieldDescriptor typeDescriptor;
    private static final FieldDescriptor versionDescriptor;
    private static final FieldDescriptor featureLevelDescriptor;

    static {
        // Every descriptor repeats one pattern: create a named builder, set the field number on a
        // fresh AtProtobuf, then attach the built annotation. The number given to tag is what ties
        // the field to its slot in the encoded message.
        FieldDescriptor.Builder nameBuilder = FieldDescriptor.builder("name");
        AtProtobuf nameTag = new AtProtobuf();
        nameTag.tag(1);
        nameDescriptor = nameBuilder.withProperty(nameTag.build()).build();
        FieldDescriptor.Builder typeBuilder = FieldDescriptor.builder("type");
        AtProtobuf typeTag = new AtProtobuf();
        typeTag.tag(2);
        typeDescriptor = typeBuilder.withProperty(typeTag.build()).build();
        FieldDescriptor.Builder versionBuilder = FieldDescriptor.builder("version");
        AtProtobuf versionTag = new AtProtobuf();
        versionTag.tag(3);
        versionDescriptor = versionBuilder.withProperty(versionTag.build()).build();
        FieldDescriptor.Builder featureLevelBuilder = FieldDescriptor.builder("featureLevel");
        AtProtobuf featureLevelTag = new AtProtobuf();
        featureLevelTag.tag(4);
        featureLevelDescriptor = featureLevelBuilder.withProperty(featureLevelTag.build()).build();
    }

    private ModelInfoEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj != null) throw new ClassCastException();
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
