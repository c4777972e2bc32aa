/*
 * Holds protobuf field metadata for a language pair, sourceLanguage as field 1 and targetLanguage
 * as field 2. The descriptors are built once in the static initializer and shared through the
 * single INSTANCE.
 */
package vision.codec;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.AtProtobuf;

final class TranslatorOptionsEncoder implements ObjectEncoder {
    static final TranslatorOptionsEncoder INSTANCE = new TranslatorOptionsEncoder();
    private static final FieldDescriptor sourceLanguageDescriptor;
    private static final FieldDescriptor targetLanguageDescriptor;

    static {
        // Each descriptor names the field and attaches an AtProtobuf property holding its number.
        // The number is what identifies the field in the encoded bytes, so renumbering changes how
        // encoded data is read back.
        FieldDescriptor.Builder sourceLanguageBuilder = FieldDescriptor.builder("sourceLanguage");
        AtProtobuf sourceLanguageTag = new AtProtobuf();
        sourceLanguageTag.tag(1);
        sourceLanguageDescriptor = sourceLanguageBuilder.withProperty(sourceLanguageTag.build()).build();
        FieldDescriptor.Builder targetLanguageBuilder = FieldDescriptor.builder("targetLanguage");
        AtProtobuf targetLanguageTag = new AtProtobuf();
        targetLanguageTag.tag(2);
        targetLanguageDescriptor = targetLanguageBuilder.withProperty(targetLanguageTag.build()).build();
    }

    private TranslatorOptionsEncoder() {
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        if (obj != null) throw new ClassCastException();
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
