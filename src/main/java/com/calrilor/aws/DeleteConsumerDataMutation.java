/*
 * Sends the deleteConsumerData mutation for one id and maps the server's reply into typed objects.
 * A caller creates the mutation through builder() or the constructor, and both reject a null id.
 * An Apollo client sends queryDocument with the Variables map, then reads the reply with the
 * mapper from responseFieldMapper, which goes through Data to DeleteConsumerData.Mapper. The
 * marshallers write the same fields back out in the same order the mappers read them.
 */
package com.calrilor.aws;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Mutation;
import com.apollographql.apollo.api.ResponseField;
import com.apollographql.apollo.api.ResponseFieldMapper;
import com.apollographql.apollo.api.ResponseFieldMarshaller;
import com.apollographql.apollo.api.ResponseReader;
import com.apollographql.apollo.api.ResponseWriter;
import com.apollographql.apollo.api.internal.UnmodifiableMapBuilder;
import com.apollographql.apollo.api.internal.Utils;

import com.calrilor.aws.type.CustomType;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Apollo mutation that deletes one ConsumerData record by its id.
 */
public final class DeleteConsumerDataMutation implements Mutation<DeleteConsumerDataMutation.Data, DeleteConsumerDataMutation.Data, DeleteConsumerDataMutation.Variables> {
    /**
     * One shared instance; its name matches the operation name written in queryDocument.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        @Override
        public String name() {
            return "DeleteConsumerData";
        }
    };
    /**
     * Set once in the constructor and never replaced, so every call to variables() returns this
     * same object.
     */
    private final Variables variables;

    /**
     * The deleted record, of which only the id is asked for.
     */
    public static class DeleteConsumerData {
        /**
         * Both fields are declared non-optional, so the constructor rejects a null for either.
         * Index 1 is created by forCustomType, which is why the mapper and the marshaller cast it
         * to CustomTypeField.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("id", "id", null, false, CustomType.ID, Collections.emptyList())};
        final String __typename;
        final String id;

        public static final class Mapper implements ResponseFieldMapper<DeleteConsumerData> {
            @Override
            public DeleteConsumerData map(final ResponseReader responseReader) {
                final String typename = responseReader.readString($responseFields[0]);
                // The id is read through the ID custom scalar rather than as a plain string field,
                // and is returned as a String.
                final String id = responseReader.readCustomType((ResponseField.CustomTypeField) $responseFields[1]);
                return new DeleteConsumerData(typename, id);
            }
        }

        /**
         * Throws on a null typename or id, so a reply that lacks either fails to map instead of
         * giving a half-filled record.
         */
        public DeleteConsumerData(final String __typename, final String id) {
            this.__typename = Utils.checkNotNull(__typename, "__typename == null");
            this.id = Utils.checkNotNull(id, "id == null");
        }

        public String id() {
            return this.id;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    // Writes in the same order the mapper reads: typename first, then id through
                    // the ID scalar.
                    writer.writeString($responseFields[0], DeleteConsumerData.this.__typename);
                    writer.writeCustom((ResponseField.CustomTypeField) $responseFields[1], DeleteConsumerData.this.id);
                }
            };
        }
    }

    public static class Data implements Operation.Data {
        /**
         * The input object is written inline in queryDocument; its id takes the variable of the same name.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("deleteConsumerData", "deleteConsumerData", new UnmodifiableMapBuilder<String, Object>(1).put("input", new UnmodifiableMapBuilder<String, Object>(1).put("id", new UnmodifiableMapBuilder<String, Object>(2).put("kind", "Variable").put("variableName", "id").build()).build()).build(), true, Collections.emptyList())};
        /**
         * May be null, because the field is declared optional in $responseFields and the
         * constructor does not check it; callers of deleteConsumerData() must test for null.
         */
        final DeleteConsumerData deleteConsumerData;

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused for every object it reads.
             */
            final DeleteConsumerData.Mapper deleteConsumerDataFieldMapper = new DeleteConsumerData.Mapper();

            @Override
            public Data map(final ResponseReader responseReader) {
                // Whatever readObject yields, null included, is passed straight into Data.
                return new Data(responseReader.readObject($responseFields[0], new ResponseReader.ObjectReader<DeleteConsumerData>() {
                    @Override
                    public DeleteConsumerData read(final ResponseReader reader) {
                        return Mapper.this.deleteConsumerDataFieldMapper.map(reader);
                    }
                }));
            }
        }

        public Data(final DeleteConsumerData deleteConsumerData) {
            this.deleteConsumerData = deleteConsumerData;
        }

        public DeleteConsumerData deleteConsumerData() {
            return this.deleteConsumerData;
        }

        @Override
        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                @Override
                public void marshal(final ResponseWriter writer) {
                    // With no result, the field is written as a null object rather than omitted.
                    writer.writeObject($responseFields[0], Data.this.deleteConsumerData != null ? Data.this.deleteConsumerData.marshaller() : null);
                }
            };
        }
    }

    public static final class Variables extends Operation.Variables {
        private final String id;
        /**
         * Keys match the variables of queryDocument; a null value is still stored as an entry.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap<String, Object>();

        /**
         * Stores the id both as a field for the marshaller and as the "id" entry of valueMap. It
         * is not checked for null here because the mutation constructor has already done so.
         */
        Variables(final String id) {
            this.id = id;
            this.valueMap.put("id", id);
        }

        @Override
        public Map<String, Object> valueMap() {
            // Returns a read-only view, so callers cannot add or remove the variables sent with
            // the request.
            return Collections.unmodifiableMap(this.valueMap);
        }

        @Override
        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                @Override
                public void marshal(final InputFieldWriter writer) throws IOException {
                    // Writes the single key "id", which queryDocument declares as $id of type ID!.
                    writer.writeString("id", Variables.this.id);
                }
            };
        }
    }

    public static final class Builder {
        private String id;

        /**
         * Package-private, so code outside this package gets a Builder only through builder().
         */
        Builder() {
        }

        public Builder id(final String id) {
            this.id = id;
            return this;
        }

        public DeleteConsumerDataMutation build() {
            // Checks before constructing, so a missing id fails here with "id == null"; the
            // constructor repeats the same check for direct callers.
            Utils.checkNotNull(this.id, "id == null");
            return new DeleteConsumerDataMutation(this.id);
        }
    }

    /**
     * Example: new DeleteConsumerDataMutation("abc") yields a valueMap of {"id": "abc"}, while
     * passing null throws before any Variables object is made.
     */
    public DeleteConsumerDataMutation(final String id) {
        Utils.checkNotNull(id, "id == null");
        this.variables = new Variables(id);
    }

    @Override
    public String operationId() {
        // SHA-256 of the exact text of queryDocument; change both together.
        return "c69478e045dc92e280c865bc618cba38cfe7bbc12251e006a836ff5bcde8d2d3";
    }

    @Override
    public String queryDocument() {
        // Selects only __typename and id of the deleted record, which are the two entries of
        // DeleteConsumerData.$responseFields. Changing the selection means changing those fields,
        // the mapper and the marshaller too.
        return "mutation DeleteConsumerData($id: ID!) {\n  deleteConsumerData(input: {id: $id}) {\n    __typename\n    id\n  }\n}";
    }

    @Override
    public Data wrapData(final Data data) {
        // Data serves as both the raw and the wrapped type, so no conversion is needed.
        return data;
    }

    @Override
    public Variables variables() {
        return this.variables;
    }

    @Override
    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Returns a fresh mapper on each call; it holds only nested mappers and keeps no state
        // from one reply to the next.
        return new Data.Mapper();
    }

    @Override
    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }
}
