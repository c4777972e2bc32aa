/*
 * Defines the GraphQL query "GetFeatureCost" for the Apollo client runtime: the query text, its
 * two required string variables, and the mapping between the JSON response and typed objects. A
 * caller builds the query through the builder or the constructor, and each path rejects null
 * arguments before a Variables object is made. The client reads the query text and variables, then
 * uses responseFieldMapper() to turn the response into Data, which holds at most one
 * GetFeatureCost with a required __typename and an optional cost. The marshallers walk the same
 * tree in reverse, and each value object caches its toString and hashCode after first use.
 */
package com.calrilor.aws;

import com.apollographql.apollo.api.InputFieldMarshaller;
import com.apollographql.apollo.api.InputFieldWriter;
import com.apollographql.apollo.api.Operation;
import com.apollographql.apollo.api.OperationName;
import com.apollographql.apollo.api.Query;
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

public final class GetFeatureCostQuery implements Query<GetFeatureCostQuery.Data, GetFeatureCostQuery.Data, GetFeatureCostQuery.Variables> {
    /**
     * Shared by every instance, so name() returns the same object for all queries of this kind.
     */
    private static final OperationName OPERATION_NAME = new OperationName() {
        public String name() {
            return "GetFeatureCost";
        }
    };
    private final Variables variables;

    public static class GetFeatureCost {
        /**
         * The array order is a contract: Mapper and marshaller() reach the fields by index, 0 for
         * __typename (required) and 1 for cost (optional, AWSJSON custom type). Reordering this
         * array without updating both would read and write the wrong fields.
         */
        static final ResponseField[] $responseFields = {ResponseField.forString("__typename", "__typename", null, false, Collections.emptyList()), ResponseField.forCustomType("cost", "cost", null, true, CustomType.AWSJSON, Collections.emptyList())};
        /**
         * Caches for toString and hashCode; they are volatile so other threads see a finished
         * value. A race only recomputes the same deterministic result.
         */
        private volatile String $toString;
        private volatile boolean $hashCodeMemoized;
        private volatile int $hashCode;
        final String cost;
        final String __typename;

        public static final class Mapper implements ResponseFieldMapper<GetFeatureCost> {
            public GetFeatureCost map(ResponseReader reader) {
                ResponseField[] fields = $responseFields;
                // Reads __typename then cost, the same order as $responseFields; the cost is cast
                // to String, so the custom-type adapter for AWSJSON must yield a String.
                return new GetFeatureCost(reader.readString(fields[0]), (String) reader.readCustomType((ResponseField.CustomTypeField) fields[1]));
            }
        }

        public GetFeatureCost(String __typename, String cost) {
            // __typename must be present, but cost may be null, matching the optional flag on its
            // response field.
            this.__typename = (String) Utils.checkNotNull(__typename, "__typename == null");
            this.cost = cost;
        }

        public String cost() {
            return this.cost;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    ResponseField[] fields = GetFeatureCost.$responseFields;
                    writer.writeString(fields[0], GetFeatureCost.this.__typename);
                    // A null cost is passed through unchanged, so a missing cost round-trips as
                    // null.
                    writer.writeCustom((ResponseField.CustomTypeField) fields[1], GetFeatureCost.this.cost);
                }
            };
        }

        public String toString() {
            // Built once and cached; for example a null cost gives "GetFeatureCost{__typename=T,
            // cost=null}".
            if (this.$toString == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("GetFeatureCost{__typename=");
                sb.append(this.__typename);
                sb.append(", cost=");
                sb.append(this.cost);
                sb.append("}");
                this.$toString = sb.toString();
            }
            return this.$toString;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof GetFeatureCost) {
                GetFeatureCost getFeatureCost = (GetFeatureCost) obj;
                // __typename is never null after construction, so only cost needs the null-safe
                // comparison.
                return this.__typename.equals(getFeatureCost.__typename) && (this.cost == null ? getFeatureCost.cost == null : this.cost.equals(getFeatureCost.cost));
            }
            return false;
        }

        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                // Starts from (typename hash ^ 1000003) * 1000003, then XORs in the cost hash,
                // with null cost counting as 0. The flag is set after $hashCode is written, so a
                // thread that sees the flag also sees the value.
                int hashCode = (this.__typename.hashCode() ^ 1000003) * 1000003;
                String cost = this.cost;
                $hashCode = hashCode ^ (cost == null ? 0 : cost.hashCode());
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
    }

    public static final class Variables extends Operation.Variables {
        private final String contractId;
        private final String siteId;
        /**
         * Transient and insertion-ordered, so valueMap() lists contractId before siteId; Data's
         * argument map refers to these keys by name.
         */
        private final transient Map<String, Object> valueMap = new LinkedHashMap();

        /**
         * Package-private; callers get Variables only through a query constructor, which has
         * already checked both values for null.
         */
        Variables(String contractId, String siteId) {
            this.contractId = contractId;
            this.siteId = siteId;
            this.valueMap.put("contractId", contractId);
            this.valueMap.put("siteId", siteId);
        }

        public Map<String, Object> valueMap() {
            // Returns a read-only view, so callers cannot change the variables sent with the
            // query.
            return Collections.unmodifiableMap(this.valueMap);
        }

        public InputFieldMarshaller marshaller() {
            return new InputFieldMarshaller() {
                public void marshal(InputFieldWriter writer) throws IOException {
                    writer.writeString("contractId", Variables.this.contractId);
                    writer.writeString("siteId", Variables.this.siteId);
                }
            };
        }
    }

    public static final class Builder {
        private String contractId;
        private String siteId;

        Builder() {
        }

        public Builder contractId(String contractId) {
            this.contractId = contractId;
            return this;
        }

        public Builder siteId(String siteId) {
            this.siteId = siteId;
            return this;
        }

        /**
         * Both checks run before construction, so a missing value fails here with its own message
         * instead of producing a half-built query.
         */
        public GetFeatureCostQuery build() {
            Utils.checkNotNull(this.contractId, "contractId == null");
            Utils.checkNotNull(this.siteId, "siteId == null");
            return new GetFeatureCostQuery(this.contractId, this.siteId);
        }
    }

    public static class Data implements Operation.Data {
        /**
         * Argument map for getFeatureCost: consumerType is the fixed value FF, while contractId
         * and siteId are variable references that name the keys in Variables.valueMap(). It must
         * agree with the arguments in queryDocument(). The field is optional, so a null object is
         * allowed.
         */
        static final ResponseField[] $responseFields = {ResponseField.forObject("getFeatureCost", "getFeatureCost", new UnmodifiableMapBuilder(3).put("consumerType", "FF").put("contractId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "contractId").build()).put("siteId", new UnmodifiableMapBuilder(2).put("kind", "Variable").put("variableName", "siteId").build()).build(), true, Collections.emptyList())};
        private volatile String $toString;
        private volatile boolean $hashCodeMemoized;
        private volatile int $hashCode;
        final GetFeatureCost getFeatureCost;

        public static final class Mapper implements ResponseFieldMapper<Data> {
            /**
             * Created once per Data.Mapper and reused for the nested object.
             */
            final GetFeatureCost.Mapper getFeatureCostFieldMapper = new GetFeatureCost.Mapper();

            public Data map(ResponseReader reader) {
                // The nested reader is used only for the getFeatureCost object; Data's constructor
                // accepts a null result, so a null field in the response yields Data with no
                // GetFeatureCost.
                return new Data((GetFeatureCost) reader.readObject($responseFields[0], new ResponseReader.ObjectReader<GetFeatureCost>() {
                    public GetFeatureCost read(ResponseReader reader) {
                        return Mapper.this.getFeatureCostFieldMapper.map(reader);
                    }
                }));
            }
        }

        public Data(GetFeatureCost getFeatureCost) {
            this.getFeatureCost = getFeatureCost;
        }

        public GetFeatureCost getFeatureCost() {
            return this.getFeatureCost;
        }

        public ResponseFieldMarshaller marshaller() {
            return new ResponseFieldMarshaller() {
                public void marshal(ResponseWriter writer) {
                    ResponseField field = Data.$responseFields[0];
                    GetFeatureCost getFeatureCost = Data.this.getFeatureCost;
                    // A null child is written as a null object instead of calling marshaller() on
                    // null.
                    writer.writeObject(field, getFeatureCost != null ? getFeatureCost.marshaller() : null);
                }
            };
        }

        public String toString() {
            if (this.$toString == null) {
                StringBuilder sb = new StringBuilder();
                sb.append("Data{getFeatureCost=");
                sb.append(this.getFeatureCost);
                sb.append("}");
                this.$toString = sb.toString();
            }
            return this.$toString;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (obj instanceof Data) {
                Data data = (Data) obj;
                GetFeatureCost getFeatureCost = this.getFeatureCost;
                GetFeatureCost otherGetFeatureCost = data.getFeatureCost;
                return getFeatureCost == null ? otherGetFeatureCost == null : getFeatureCost.equals(otherGetFeatureCost);
            }
            return false;
        }

        public int hashCode() {
            if (!this.$hashCodeMemoized) {
                GetFeatureCost getFeatureCost = this.getFeatureCost;
                // A null child hashes as 0, so such a Data always has hash 0 ^ 1000003 = 1000003.
                $hashCode = (getFeatureCost == null ? 0 : getFeatureCost.hashCode()) ^ 1000003;
                this.$hashCodeMemoized = true;
            }
            return this.$hashCode;
        }
    }

    /**
     * Both arguments are required; the checks run before Variables is created, so no query ever
     * holds a null variable.
     */
    public GetFeatureCostQuery(String contractId, String siteId) {
        Utils.checkNotNull(contractId, "contractId == null");
        Utils.checkNotNull(siteId, "siteId == null");
        this.variables = new Variables(contractId, siteId);
    }

    public String operationId() {
        return "21f15dea3b8864253e79b8f0299c50c8b2341bdc6efbe393f2a8d5d1134d36a9";
    }

    public String queryDocument() {
        // The selection here (__typename and cost under getFeatureCost) and the arguments must
        // stay in step with the $responseFields arrays, which the mappers rely on.
        return "query GetFeatureCost($contractId: String!, $siteId: String!) {\n  getFeatureCost(consumerType: FF, contractId: $contractId, siteId: $siteId) {\n    __typename\n    cost\n  }\n}";
    }

    public Data wrapData(Data data) {
        // Data is both the raw and the wrapped type, so no conversion is needed.
        return data;
    }

    public Variables variables() {
        return this.variables;
    }

    public ResponseFieldMapper<Data> responseFieldMapper() {
        // Each call returns a new mapper, so mappers are not shared between responses.
        return new Data.Mapper();
    }

    public OperationName name() {
        return OPERATION_NAME;
    }

    public static Builder builder() {
        return new Builder();
    }
}
