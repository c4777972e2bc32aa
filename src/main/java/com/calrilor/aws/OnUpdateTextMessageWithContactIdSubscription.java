/*
 * Defines a GraphQL subscription for the Apollo runtime API that streams updates to text messages
 * for one contact id. The constructor and the Builder both reject a null contact id before
 * wrapping it in Variables. Variables exposes the id both as a map and through a marshaller that
 * writes it as a string input. On each event, Data.Mapper reads the top-level field and passes it
 * to OnUpdateTextMessageWithContactId.Mapper, which reads __typename and then builds a TextMessage
 * through Fragments.Mapper. The three response classes can write themselves back out through
 * matching marshallers and cache their toString and hashCode after the first call.
 */
package com.calrilor.aws;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.Subscription;

import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import com.calrilor.aws.fragment.TextMessage;

import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class OnUpdateTextMessageWithContactIdSubscription implements Subscription<OnUpdateTextMessageWithContactIdSubscription.Data, OnUpdateTextMessageWithContactIdSubscription.Data, OnUpdateTextMessageWithContactIdSubscription.Variables> {
    /**
     * Assigned once in the constructor and never null, because contactId is checked before
     * Variables is built.
     */
    private final Variables variables;

    @Override
    public Data wrapData(Data data) {
        return data;
    }

    @Override
    public String operationId() {
        // Constant that does not depend on the contact id, so every instance reports the same
        // value.
        return "edd0a80aed90f63df980c687639fd5f7b8af78205abfebbe209ab03d7939b73e";
    }

    @Override
    public String queryDocument() {
        // Sends contactId as the only variable and spreads the textMessage fragment. The names
        // read below, onUpdateTextMessageWithContactId and __typename, must match the ones
        // selected here.
        return "subscription OnUpdateTextMessageWithContactId($contactId: String!) {\n  onUpdateTextMessageWithContactId(contactId: $contactId) {\n    __typename\n    ...textMessage\n  }\n}\nfragment textMessage on TextMessage {\n  __typename\n  id\n  createdAt\n  incarcerateId\n  contactId\n  msgContent\n  msgStatus\n  sender\n  statusReason\n  consumerDataId\n  accountId\n  contactDeviceType\n  contactLanguage\n  msgType\n  costUnits\n  incarcerateDeviceType\n  incarcerateDeviceId\n  incarcerateLanguage\n  billingContractId\n  _version\n  _deleted\n  _lastChangedAt\n  updatedAt\n  attachment {\n    __typename\n    s3Key\n    thumbnailS3Key\n    displayName\n    id\n  }\n}";
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Each call returns a fresh mapper with its own nested mappers, so separate reads share no
        // mapper objects.
        return new Data.Mapper();
    }

    public OnUpdateTextMessageWithContactIdSubscription(String contactId) {
        // Only null is rejected; an empty string passes and is sent as is.
        Utils.checkNotNull(contactId, "contactId == null");
        this.variables = new Variables(contactId);
    }

    public static Builder builder() {
        return new Builder();
    }

    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "OnUpdateTextMessageWithContactId";
        }
    };

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    /**
     * Mutable collector in which the last contactId set wins. The null check runs in build(), not
     * in the setter, so a missing id only fails when build() is called.
     */
    public static final class Builder {
        private String contactId;

        /**
         * Package-private, so code outside this package must go through builder().
         */
        Builder() {
        }

        public Builder contactId(String contactId) {
            this.contactId = contactId;
            return this;
        }

        public OnUpdateTextMessageWithContactIdSubscription build() {
            Utils.checkNotNull(this.contactId, "contactId == null");
            return new OnUpdateTextMessageWithContactIdSubscription(this.contactId);
        }
    }

    /**
     * Holds the id twice: the field feeds marshaller(), and the transient map feeds valueMap().
     * Both are set together in the constructor and never change.
     */
    public static final class Variables extends Operation.Variables {
        private final String contactId;
        private final transient Map<String, Object> valueMap;

        Variables(String contactId) {
            // LinkedHashMap keeps insertion order; with a single key, the map always has exactly
            // one entry.
            this.valueMap = new LinkedHashMap<>();
            this.contactId = contactId;
            this.valueMap.put("contactId", contactId);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Read-only view, so callers cannot add or replace variables.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(InputFieldWriter writer) throws IOException {
                    // Writes the field rather than the map, under the same key "contactId" that
                    // the argument map in Data.$responseFields refers to.
                    writer.writeString("contactId", Variables.this.contactId);
                }
            };
        }
    }

    /**
     * Holds the object returned for one event: its type name plus the fragment data that was read
     * with it.
     */
    public static class OnUpdateTextMessageWithContactId {


        public final static class Mapper implements ResponseFieldMapper<OnUpdateTextMessageWithContactId> {

            /**
             * Created once per Mapper and reused for every object this mapper reads.
             */
            final Fragments.Mapper fragmentsFieldMapper = new Fragments.Mapper();

            @Override
            public OnUpdateTextMessageWithContactId map(ResponseReader reader) {
                // Reads the type name first, from $responseFields[0], before the conditional
                // fragment is read.
                final String __typename = reader.readString($responseFields[0]);
                // The fragment mapper is chosen by the concrete type name of the returned object
                final Fragments fragments = (Fragments) reader.readConditional($responseFields[1], new ResponseReader.ConditionalTypeReader<Fragments>() {
                    @Override
                    public Fragments read(String conditionalType, ResponseReader reader) {
                        // If conditionalType is not a TextMessage type, Fragments.Mapper throws
                        // instead of returning, and the whole response fails to map.
                        return fragmentsFieldMapper.map(reader, conditionalType);
                    }
                });
                return new OnUpdateTextMessageWithContactId(__typename, fragments);
            }
        }


        public OnUpdateTextMessageWithContactId(String __typename, Fragments fragments) {
            // Both parts are required, so equals, hashCode and the marshaller never null-check
            // them.
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.fragments = Utils.checkNotNull(fragments, "fragments == null");
        }


        public ResponseFieldMarshaller marshaller() {

            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {

                    writer.writeString($responseFields[0], OnUpdateTextMessageWithContactId.this.__typename);
                    // The fragment writes its fields into the same writer right after __typename,
                    // so the output stays flat, matching how the query spreads the fragment into
                    // the object.
                    OnUpdateTextMessageWithContactId.this.fragments.marshaller().marshal(writer);
                }
            };
        }


        final String __typename;

        private final Fragments fragments;


        public Fragments fragments() {
            return this.fragments;
        }


        /**
         * Entry 0 is a non-null string. Entry 1 is the fragment entry, also named __typename,
         * whose type condition list holds only "TextMessage".
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forFragment("__typename", "__typename", Arrays.asList("TextMessage"))};


        /**
         * Wraps the one fragment this object can carry; the constructor guarantees textMessage is
         * non-null.
         */
        public static class Fragments {

            public TextMessage textMessage() {
                return this.textMessage;
            }


            public Fragments(TextMessage textMessage) {
                this.textMessage = Utils.checkNotNull(textMessage, "textMessage == null");
            }


            public ResponseFieldMarshaller marshaller() {
                return new ResponseFieldMarshaller() {
                    @Override
                    public void marshal(ResponseWriter writer) {
                        final TextMessage $textMessage = textMessage;
                        if ($textMessage != null) {
                            $textMessage.marshaller().marshal(writer);
                        }
                    }
                };
            }

            final TextMessage textMessage;

            @Override
            public String toString() {
                if ($toString == null) {
                    // Built on the first call and cached in a volatile field. Later calls reuse
                    // it, which holds because textMessage is final.
                    $toString = "Fragments{"
                            + "textMessage=" + textMessage
                            + "}";
                }
                return $toString;
            }


            @Override
            public boolean equals(Object o) {
                if (o == this) {
                    return true;
                }
                if (o instanceof Fragments) {
                    Fragments that = (Fragments) o;
                    // No null guard is needed, because the constructor rejects a null textMessage.
                    return this.textMessage.equals(that.textMessage);
                }
                return false;
            }


            @Override
            public int hashCode() {
                // Computed once and cached. With h = 1, multiplying gives 1000003, so the result
                // is 1000003 XOR textMessage.hashCode().
                if (!$hashCodeMemoized) {
                    int h = 1;
                    h *= 1000003;
                    h ^= textMessage.hashCode();
                    $hashCode = h;
                    $hashCodeMemoized = true;
                }
                return $hashCode;
            }


            private volatile String $toString;

            private volatile int $hashCode;

            private volatile boolean $hashCodeMemoized;


            public static final class Mapper {
                final TextMessage.Mapper textMessageFieldMapper = new TextMessage.Mapper();

                public Fragments map(ResponseReader reader, String conditionalType) {
                    TextMessage textMessage = null;
                    // TextMessage.POSSIBLE_TYPES decides whether the reader is handed to the
                    // TextMessage mapper. For any other type name, textMessage stays null and the
                    // check below throws.
                    if (TextMessage.POSSIBLE_TYPES.contains(conditionalType)) {
                        textMessage = textMessageFieldMapper.map(reader);
                    }

                    return new Fragments(Utils.checkNotNull(textMessage, "textMessage == null"));
                }
            }

        }


        @Override
        public String toString() {
            if ($toString == null) {
                // Cached like the Fragments string; the fragments text is built from its own
                // cache.
                $toString = "OnUpdateTextMessageWithContactId{"
                        + "__typename=" + __typename + ", "
                        + "fragments=" + fragments
                        + "}";
            }
            return $toString;
        }


        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof OnUpdateTextMessageWithContactId) {
                OnUpdateTextMessageWithContactId that = (OnUpdateTextMessageWithContactId) o;
                // Plain equals calls are enough, because both fields were checked non-null at
                // construction.
                return this.__typename.equals(that.__typename)
                        && this.fragments.equals(that.fragments);
            }
            return false;
        }


        @Override
        public int hashCode() {
            // For a type-name hash a and a fragments hash b, the cached result is ((1000003 XOR a)
            // * 1000003) XOR b. Int overflow just wraps around.
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                h ^= __typename.hashCode();
                h *= 1000003;
                h ^= fragments.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }


        private volatile String $toString;

        private volatile int $hashCode;

        private volatile boolean $hashCodeMemoized;


    }

    /**
     * Root of a subscription event; its single field is declared nullable in $responseFields.
     */
    public static class Data implements Operation.Data {


        public final static class Mapper implements ResponseFieldMapper<Data> {

            final OnUpdateTextMessageWithContactId.Mapper onUpdateTextMessageWithContactIdFieldMapper = new OnUpdateTextMessageWithContactId.Mapper();

            @Override
            public Data map(ResponseReader reader) {
                // The field is nullable, so this read may yield null, and Data stores that null
                // without error.
                final OnUpdateTextMessageWithContactId onUpdateTextMessageWithContactId = (OnUpdateTextMessageWithContactId) reader.readObject($responseFields[0], new ResponseReader.ObjectReader<OnUpdateTextMessageWithContactId>() {
                    @Override
                    public OnUpdateTextMessageWithContactId read(ResponseReader reader) {
                        return onUpdateTextMessageWithContactIdFieldMapper.map(reader);
                    }
                });
                return new Data(onUpdateTextMessageWithContactId);
            }
        }


        public Data(OnUpdateTextMessageWithContactId onUpdateTextMessageWithContactId) {
            // No null check here, unlike the nested constructors, because the schema entry marks
            // this field as optional.
            this.onUpdateTextMessageWithContactId = onUpdateTextMessageWithContactId;
        }


        @Override
        public ResponseFieldMarshaller marshaller() {

            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(ResponseWriter writer) {

                    // Writes an explicit null when no object was received, instead of skipping the
                    // field.
                    writer.writeObject($responseFields[0], onUpdateTextMessageWithContactId != null ? onUpdateTextMessageWithContactId.marshaller() : null);
                }
            };
        }


        final OnUpdateTextMessageWithContactId onUpdateTextMessageWithContactId;

        public OnUpdateTextMessageWithContactId onUpdateTextMessageWithContactId() {
            return this.onUpdateTextMessageWithContactId;
        }


        /**
         * The argument map binds the contactId argument to the variable named contactId, whose
         * value the runtime takes from Variables. The true flag marks the field as optional.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("onUpdateTextMessageWithContactId", "onUpdateTextMessageWithContactId", new UnmodifiableMapBuilder<String, Object>(1).put("contactId", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "contactId").build()).build(), true, Collections.emptyList())};


        @Override
        public String toString() {
            if ($toString == null) {
                $toString = "Data{"
                        + "onUpdateTextMessageWithContactId=" + onUpdateTextMessageWithContactId
                        + "}";
            }
            return $toString;
        }


        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (o instanceof Data) {
                Data that = (Data) o;
                // Two Data values that both hold null count as equal.
                return ((this.onUpdateTextMessageWithContactId == null) ? (that.onUpdateTextMessageWithContactId == null) : this.onUpdateTextMessageWithContactId.equals(that.onUpdateTextMessageWithContactId));
            }
            return false;
        }


        private volatile boolean $hashCodeMemoized;


        @Override
        public int hashCode() {
            if (!$hashCodeMemoized) {
                int h = 1;
                h *= 1000003;
                // A null field adds 0, so an empty Data always hashes to 1000003.
                h ^= (onUpdateTextMessageWithContactId == null) ? 0 : onUpdateTextMessageWithContactId.hashCode();
                $hashCode = h;
                $hashCodeMemoized = true;
            }
            return $hashCode;
        }


        /**
         * Set lazily in toString() and reused afterwards, as in the nested classes.
         */
        private volatile String $toString;

        private volatile int $hashCode;


    }

}
