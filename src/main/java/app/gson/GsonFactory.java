/*
 * Caches six Gson instances in volatile fields. Each is built lazily from one shared builder, and
 * they differ only in whether the @Expose exclusion, the list and array factories or null writing
 * are added. Every builder chains ModelTypeAdapterFactory, a polymorphic factory per model base
 * class and fixed adapters for dates, colours and similar values. Reading a base type buffers the
 * JSON object, lets a resolver pick the subclass, then decodes the tree with that subclass's
 * adapter; writing uses the value's runtime class. ModelTypeAdapterFactory wraps classes with
 * annotated fields or hooks, pruning fields after writing and calling hooks after reading.
 */
package app.gson;

import app.gson.adapter.ColorJsonAdapter;
import app.gson.adapter.DataStreamForAutomationArrayAdapter;
import app.gson.adapter.DataStreamIdValueJsonAdapter;
import app.gson.adapter.GraphPeriodJsonAdapter;
import app.gson.adapter.LocalDateTimeJsonAdapter;
import app.gson.adapter.LookupInfoArrayAdapter;
import app.gson.adapter.MetaFieldListAdapter;
import app.gson.adapter.SparseIntArrayAdapter;
import app.gson.adapter.WidgetListAdapter;
import app.gson.adapter.ZoneIdJsonAdapter;
import app.gson.adapter.ZonedDateTimeJsonAdapter;
import app.model.typeadapter.AutomationActionTypeAdapter;
import app.model.typeadapter.AutomationConditionTypeAdapter;
import app.model.typeadapter.AutomationRuleTemplateTypeAdapter;
import app.model.typeadapter.AutomationRuleTypeAdapter;
import app.model.typeadapter.DataStreamTypeAdapter;
import app.model.typeadapter.DestinationTypeAdapter;
import app.model.typeadapter.FormItemTypeAdapter;
import app.model.typeadapter.FormValueItemTypeAdapter;
import app.model.typeadapter.GroupTemplateTypeAdapter;
import app.model.typeadapter.LogEventTypeAdapter;
import app.model.typeadapter.MetaFieldTypeAdapter;
import app.model.typeadapter.OrganizationTypeAdapter;
import app.model.typeadapter.TileTemplateTypeAdapter;
import android.util.SparseIntArray;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.Expose;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.zenbefen.android.model.additional.Color;
import com.zenbefen.android.model.core.WidgetList;
import com.zenbefen.android.model.core.automation.DataStreamForAutomationArray;
import com.zenbefen.android.model.core.automation.LookupInfoArray;
import com.zenbefen.android.model.core.automation.action.BaseAutomationAction;
import com.zenbefen.android.model.core.automation.condition.BaseAutomationCondition;
import com.zenbefen.android.model.core.automation.rule.BaseAutomationRule;
import com.zenbefen.android.model.core.automation.template.rule.BaseAutomationRuleTemplate;
import com.zenbefen.android.model.core.datastream.BaseValueType;
import com.zenbefen.android.model.core.datastream.DataStream;
import com.zenbefen.android.model.core.automation.action.DataStreamIdValue;
import com.zenbefen.android.model.core.datastream.DataType;
import com.zenbefen.android.model.core.datastream.datatype.BooleanValueType;
import com.zenbefen.android.model.core.datastream.datatype.DoubleValueType;
import com.zenbefen.android.model.core.datastream.datatype.EnumValueType;
import com.zenbefen.android.model.core.datastream.datatype.IntValueType;
import com.zenbefen.android.model.core.datastream.datatype.LocationValueType;
import com.zenbefen.android.model.core.datastream.datatype.StringValueType;
import com.zenbefen.android.model.core.device.LogEvent;
import com.zenbefen.android.model.core.device.MetaField;
import com.zenbefen.android.model.core.device.MetaFieldList;
import com.zenbefen.android.model.core.enums.GraphPeriod;
import com.zenbefen.android.model.core.enums.WidgetType;
import com.zenbefen.android.model.core.organization.Organization;
import com.zenbefen.android.model.core.tracking.BaseDestination;
import com.zenbefen.android.model.core.tracking.form.item.BaseFormItem;
import com.zenbefen.android.model.core.tracking.form.value.BaseFormValueItem;
import com.zenbefen.android.model.core.widget.Widget;
import com.zenbefen.android.model.core.widget.weltera.GroupTemplate;
import com.zenbefen.android.model.core.widget.weltera.TileTemplate;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the Gson instances that read server replies into the model and write server actions'
 * bodies: polymorphic model types resolved by their type field, the model's list and array
 * types, dates, colours, {@link GsonStrategy} exclusions and {@link GsonPostProcess} hooks.
 * <p>
 * Fields marked {@link Expose} are the nested content of an object (widgets, pages, tiles, lookup
 * info) that the server sends with it but that is written back only by the "full" Gsons
 * ({@link #createGson()}, {@link #getModelGson()}, {@link #getCreateGson()},
 * {@link #getTemplateGson()}); {@link #getGson()} and {@link #getEditGson()} leave them out.
 */
public final class GsonFactory {

    /**
     * Each cached Gson is volatile, so a thread that sees a non-null reference also sees the fully
     * built instance; all six are filled lazily under the class lock.
     */
    private static volatile Gson gson;
    private static volatile Gson modelGson;
    private static volatile Gson editGson;
    private static volatile Gson createGson;
    private static volatile Gson templateGson;
    private static volatile Gson addressGson;

    private GsonFactory() {
    }

    /** The app's Gson: reads everything, writes an object without its nested @Expose content. */
    public static Gson getGson() {
        // Double-checked locking: the field is read once into a local and the lock is taken only
        // while it is null. The field is checked again inside the lock, so two racing threads
        // still build one instance.
        Gson result = gson;
        if (result == null) {
            synchronized (GsonFactory.class) {
                if (gson == null) {
                    // Built the same way as the edit Gson but cached in its own field, so the two
                    // are distinct instances.
                    gson = builder(true).addSerializationExclusionStrategy(EXPOSED_CONTENT).create();
                }
                result = gson;
            }
        }
        return result;
    }

    /**
     * Returns the same cached instance as getGson().
     */
    public static Gson gson() {
        return getGson();
    }

    /** The JSON tree of value written by the given Gson, to be put into a body. */
    public static JsonElement gson(Gson gson, Object value) {
        return toJsonTree(gson, value);
    }

    /** A new Gson for reading replies (the reply parser keeps its own). */
    public static Gson create() {
        // Unlike the getters, create(), createGson() and createGson(boolean) build a new uncached
        // Gson on every call. Each includes the list and array adapters unless false is passed.
        return createGson(true);
    }

    /** A new Gson that writes objects in full. */
    public static Gson createGson() {
        return createGson(true);
    }

    /**
     * A new Gson with the model's type adapters; with withArrays it also reads and writes the
     * model's list and array types (widget lists, meta field lists, lookup and data stream maps).
     */
    public static Gson createGson(boolean withArrays) {
        // No @Expose exclusion and no null writing. With false, the four lazy list and array
        // factories are left out.
        return builder(withArrays).create();
    }

    /** Full form of products and their data streams. */
    public static Gson getModelGson() {
        Gson result = modelGson;
        if (result == null) {
            synchronized (GsonFactory.class) {
                if (modelGson == null) {
                    // No exclusion strategy is added, so nested @Expose content is written in
                    // full.
                    modelGson = builder(true).create();
                }
                result = modelGson;
            }
        }
        return result;
    }

    /** Edits send the object's own fields; its nested @Expose content is edited on its own. */
    public static Gson getEditGson() {
        Gson result = editGson;
        if (result == null) {
            synchronized (GsonFactory.class) {
                if (editGson == null) {
                    // The exclusion strategy applies only to serialization, so this Gson still
                    // reads nested content from replies.
                    editGson = builder(true).addSerializationExclusionStrategy(EXPOSED_CONTENT).create();
                }
                result = editGson;
            }
        }
        return result;
    }

    /** Creations send the object with all its nested content. */
    public static Gson getCreateGson() {
        Gson result = createGson;
        if (result == null) {
            synchronized (GsonFactory.class) {
                if (createGson == null) {
                    // Same configuration as getModelGson and getTemplateGson, held in its own
                    // field.
                    createGson = builder(true).create();
                }
                result = createGson;
            }
        }
        return result;
    }

    /** Templates kept on the device are stored in full. */
    public static Gson getTemplateGson() {
        Gson result = templateGson;
        if (result == null) {
            synchronized (GsonFactory.class) {
                if (templateGson == null) {
                    templateGson = builder(true).create();
                }
                result = templateGson;
            }
        }
        return result;
    }

    /** Addresses are sent with every field, a cleared one as null. */
    public static Gson getAddressGson() {
        Gson result = addressGson;
        if (result == null) {
            synchronized (GsonFactory.class) {
                if (addressGson == null) {
                    // builder(false) leaves out the list and array factories, and serializeNulls
                    // writes a null field as an explicit JSON null instead of dropping it. @Expose
                    // fields are not excluded here.
                    addressGson = builder(false).serializeNulls().create();
                }
                result = addressGson;
            }
        }
        return result;
    }

    /** The Gson of a WidgetList adapter: nested widget lists go through that same adapter. */
    public static Gson createWidgetGson(TypeAdapter<WidgetList> widgetListAdapter) {
        // With builder(false) the caller's adapter is the only one registered for WidgetList. The
        // other three list types are added back lazily, so nested widget lists reach
        // widgetListAdapter again.
        return builder(false)
                .registerTypeAdapter(WidgetList.class, widgetListAdapter)
                .registerTypeAdapterFactory(lazy(MetaFieldList.class, MetaFieldListAdapter::new))
                .registerTypeAdapterFactory(lazy(DataStreamForAutomationArray.class, DataStreamForAutomationArrayAdapter::new))
                .registerTypeAdapterFactory(lazy(LookupInfoArray.class, LookupInfoArrayAdapter::new))
                .create();
    }

    /** The Gson of a MetaFieldList adapter, for its elements. */
    public static Gson createMetaFieldGson() {
        // This Gson has no lazy MetaFieldList factory, so it never builds another
        // MetaFieldListAdapter through one.
        return builder(false).create();
    }

    /** The JSON tree of value as the given Gson writes it; JsonNull for null. */
    public static JsonElement toJsonTree(Gson gson, Object value) {
        // Checked here so a null value yields JsonNull without asking the Gson for an adapter.
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return gson.toJsonTree(value);
    }

    /** Writes a JSON tree to the stream as it stands. */
    public static void writeElement(JsonWriter out, JsonElement element) throws IOException {
        // Uses Gson's built-in JsonElement adapter, so the tree is copied token by token with no
        // model adapter or exclusion running again.
        TypeAdapters.JSON_ELEMENT.write(out, element);
    }

    private static GsonBuilder builder(boolean withArrays) {
        // Each polymorphic factory answers only for its exact base class, while Color and
        // DataStreamIdValue use hierarchy adapters that also cover their subclasses.
        GsonBuilder builder = new GsonBuilder()
                .registerTypeAdapterFactory(new ModelTypeAdapterFactory())
                .registerTypeAdapterFactory(polymorphic(Widget.class, WIDGET_TYPES))
                .registerTypeAdapterFactory(polymorphic(DataStream.class, new DataStreamTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(BaseValueType.class, VALUE_TYPES))
                .registerTypeAdapterFactory(polymorphic(BaseAutomationAction.class, new AutomationActionTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(BaseAutomationCondition.class, new AutomationConditionTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(BaseAutomationRule.class, new AutomationRuleTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(BaseAutomationRuleTemplate.class, new AutomationRuleTemplateTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(BaseDestination.class, new DestinationTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(BaseFormItem.class, new FormItemTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(BaseFormValueItem.class, new FormValueItemTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(GroupTemplate.class, new GroupTemplateTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(TileTemplate.class, new TileTemplateTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(LogEvent.class, new LogEventTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(MetaField.class, new MetaFieldTypeAdapter()))
                .registerTypeAdapterFactory(polymorphic(Organization.class, new OrganizationTypeAdapter()))
                .registerTypeHierarchyAdapter(Color.class, new ColorJsonAdapter())
                .registerTypeHierarchyAdapter(DataStreamIdValue.class, new DataStreamIdValueJsonAdapter())
                .registerTypeAdapter(GraphPeriod.class, new GraphPeriodJsonAdapter())
                .registerTypeAdapter(LocalDateTime.class, new LocalDateTimeJsonAdapter())
                .registerTypeAdapter(ZoneId.class, new ZoneIdJsonAdapter())
                .registerTypeAdapter(ZonedDateTime.class, new ZonedDateTimeJsonAdapter())
                .registerTypeAdapter(SparseIntArray.class, new SparseIntArrayAdapter());
        // withArrays is false for createWidgetGson, createMetaFieldGson and getAddressGson.
        if (withArrays) {
            // Created on first use: each of these adapters builds its own Gson for its elements.
            builder.registerTypeAdapterFactory(lazy(WidgetList.class, WidgetListAdapter::new))
                    .registerTypeAdapterFactory(lazy(MetaFieldList.class, MetaFieldListAdapter::new))
                    .registerTypeAdapterFactory(lazy(DataStreamForAutomationArray.class, DataStreamForAutomationArrayAdapter::new))
                    .registerTypeAdapterFactory(lazy(LookupInfoArray.class, LookupInfoArrayAdapter::new));
        }
        return builder;
    }

    /** Skips, on writing, the nested content marked with @Expose. */
    private static final ExclusionStrategy EXPOSED_CONTENT = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Any field carrying @Expose is skipped, whatever its serialize flag. Fields without
            // @Expose are written normally, since excludeFieldsWithoutExposeAnnotation is not
            // used.
            return f.getAnnotation(Expose.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Whole classes are never skipped, only fields.
            return false;
        }
    };

    private static final TypeResolver<Widget> WIDGET_TYPES = element -> {
        // A non-object gives no class, so the polymorphic read returns null for it.
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement type = element.getAsJsonObject().get("type");
        if (type == null || !type.isJsonPrimitive()) {
            // An object with no usable type field still decodes, as the NOT_SUPPORTED widget
            // class.
            return WidgetType.NOT_SUPPORTED.getWidgetClass();
        }
        try {
            // The type string must match a WidgetType constant name exactly; a type of "FOO" makes
            // valueOf throw and also falls back to NOT_SUPPORTED.
            return WidgetType.valueOf(type.getAsString()).getWidgetClass();
        } catch (IllegalArgumentException e) {
            return WidgetType.NOT_SUPPORTED.getWidgetClass();
        }
    };

    @SuppressWarnings("rawtypes")
    private static final TypeResolver<BaseValueType> VALUE_TYPES = element -> {
        // Unlike widgets, every unresolvable value type gives null, so the whole value reads as
        // null.
        if (element == null || !element.isJsonObject()) {
            return null;
        }
        JsonElement type = element.getAsJsonObject().get("type");
        if (type == null || !type.isJsonPrimitive()) {
            return null;
        }
        DataType dataType;
        try {
            dataType = DataType.valueOf(type.getAsString());
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Example: a type of "DOUBLE" gives DataType.DOUBLE and then DoubleValueType, which is
        // decoded from the same object, type field included.
        switch (dataType) {
            case INT:
                return IntValueType.class;
            case DOUBLE:
                return DoubleValueType.class;
            case STRING:
                return StringValueType.class;
            case ENUM:
                return EnumValueType.class;
            case LOCATION:
                return LocationValueType.class;
            case BOOLEAN:
                return BooleanValueType.class;
            default:
                return null;
        }
    };

    private interface AdapterSupplier<T> {
        TypeAdapter<T> get();
    }

    /**
     * The supplier runs when this Gson needs an adapter for exactly this type. Gson caches
     * adapters per type token, so one is normally built once per Gson.
     */
    private static <T> TypeAdapterFactory lazy(Class<T> type, AdapterSupplier<T> supplier) {
        return new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> typeToken) {
                // Exact raw-type match: a subclass of type does not get this adapter.
                if (typeToken.getRawType() != type) {
                    return null;
                }
                // nullSafe means JSON null reads as null and a null value writes as null, before
                // the supplied adapter is reached.
                return (TypeAdapter<R>) supplier.get().nullSafe();
            }
        };
    }

    /**
     * Reads a base type as the class its resolver picks from the JSON (null when it picks none)
     * and writes each object as its own class.
     */
    private static <B> TypeAdapterFactory polymorphic(Class<B> baseClass, TypeResolver<? extends B> resolver) {
        return new TypeAdapterFactory() {
            @SuppressWarnings("unchecked")
            @Override
            public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> typeToken) {
                // Only the base class itself is intercepted; a field declared as a concrete
                // subclass uses that subclass's adapter directly.
                if (typeToken.getRawType() != baseClass) {
                    return null;
                }
                // Kept so adapterFor can ask Gson for the adapter after this factory.
                TypeAdapterFactory self = this;
                // Reading goes through a JsonElement first, because the type field can appear
                // anywhere in the object and must be seen before the class is chosen.
                TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
                return (TypeAdapter<R>) new TypeAdapter<Object>() {
                    @Override
                    public void write(JsonWriter out, Object value) throws IOException {
                        if (value == null) {
                            out.nullValue();
                            return;
                        }
                        // Writes by runtime class, so a subclass instance is written with its own
                        // adapter and fields; this factory adds no type field.
                        adapterFor(value.getClass()).write(out, value);
                    }

                    @Override
                    public Object read(JsonReader in) throws IOException {
                        JsonElement element = elementAdapter.read(in);
                        if (element == null || element.isJsonNull()) {
                            return null;
                        }
                        Class<?> subclass = resolver.resolve(element);
                        // An unresolved class turns the value into null instead of throwing.
                        if (subclass == null) {
                            return null;
                        }
                        // fromJsonTree decodes the already buffered element, so the stream is read
                        // only once.
                        return adapterFor(subclass).fromJsonTree(element);
                    }

                    private TypeAdapter<Object> adapterFor(Class<?> clazz) {
                        if (clazz == baseClass) {
                            // When the resolved class is the base class, getDelegateAdapter skips
                            // this factory; getAdapter would return this same adapter and recurse
                            // without end.
                            return (TypeAdapter<Object>) gson.getDelegateAdapter(self, TypeToken.get(clazz));
                        }
                        // A subclass fails the raw-type check above, so getAdapter never returns
                        // this factory's adapter for it.
                        return (TypeAdapter<Object>) gson.getAdapter(clazz);
                    }
                };
            }
        };
    }

    /**
     * Applies the model's annotations: fields whose {@link GsonStrategy} skips their value are
     * left out on writing; {@link GsonPostProcess} methods run after reading.
     */
    static final class ModelTypeAdapterFactory implements TypeAdapterFactory {

        @Override
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            Class<? super T> rawType = typeToken.getRawType();
            // Primitives, arrays, enums, interfaces and java. or android. classes get null here,
            // so other factories serve them.
            if (rawType.isPrimitive() || rawType.isArray() || rawType.isEnum() || rawType.isInterface()
                    || rawType.getName().startsWith("java.") || rawType.getName().startsWith("android.")) {
                return null;
            }
            List<Field> strategyFields = new ArrayList<>();
            List<Method> postProcessMethods = new ArrayList<>();
            // Names already taken. The walk starts at rawType, so a subclass's override is kept,
            // the superclass's same-named method is skipped, and each hook name runs once.
            Set<String> seenMethods = new HashSet<>();
            // Walks up to but not including Object, so annotated members of every superclass
            // count. Hooks run subclass before superclass, and within one class in the unspecified
            // order reflection returns them.
            for (Class<?> c = rawType; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    // Gson never writes static fields by default, so a static @GsonStrategy field
                    // is ignored.
                    if (field.isAnnotationPresent(GsonStrategy.class)
                            && !Modifier.isStatic(field.getModifiers())) {
                        // setAccessible lets the writer read private fields later without
                        // IllegalAccessException.
                        field.setAccessible(true);
                        strategyFields.add(field);
                    }
                }
                for (Method method : c.getDeclaredMethods()) {
                    // Only hooks with no parameters qualify, since invoke passes none.
                    if (method.isAnnotationPresent(GsonPostProcess.class)
                            && method.getParameterCount() == 0
                            && seenMethods.add(method.getName())) {
                        method.setAccessible(true);
                        postProcessMethods.add(method);
                    }
                }
            }
            // With no annotations, returning null leaves the type to the next factory, so ordinary
            // classes get no wrapper.
            if (strategyFields.isEmpty() && postProcessMethods.isEmpty()) {
                return null;
            }
            // The delegate is the adapter Gson would use without this factory, so the wrapper adds
            // to it rather than replacing it.
            TypeAdapter<T> delegate = gson.getDelegateAdapter(this, typeToken);
            List<ValueExclusionStrategy<Object>> strategies = new ArrayList<>();
            for (Field field : strategyFields) {
                // Strategies are created once per adapter and kept by index, so strategies.get(i)
                // belongs to strategyFields.get(i).
                strategies.add(newStrategy(field.getAnnotation(GsonStrategy.class).value()));
            }
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    // A class with only post-process hooks writes straight through the delegate.
                    if (value == null || strategyFields.isEmpty()) {
                        delegate.write(out, value);
                        return;
                    }
                    // Writing to a tree first lets fields be removed before anything reaches the
                    // stream.
                    JsonElement tree = delegate.toJsonTree(value);
                    // A tree that is not an object is written unchanged.
                    if (tree.isJsonObject()) {
                        for (int i = 0; i < strategyFields.size(); i++) {
                            Field field = strategyFields.get(i);
                            Object fieldValue;
                            try {
                                // The strategy decides from the field's current value, so the same
                                // field can be written for one object and left out for another.
                                fieldValue = field.get(value);
                            } catch (IllegalAccessException e) {
                                throw new IllegalStateException(e);
                            }
                            if (strategies.get(i).shouldSkipField(fieldValue)) {
                                // Both the name from the naming strategy and any @SerializedName
                                // value are removed, covering whichever one the delegate wrote.
                                // Example: a field enabled with @SerializedName("is_enabled")
                                // removes both "enabled" and "is_enabled".
                                tree.getAsJsonObject().remove(gson.fieldNamingStrategy().translateName(field));
                                com.google.gson.annotations.SerializedName name =
                                        field.getAnnotation(com.google.gson.annotations.SerializedName.class);
                                if (name != null) {
                                    tree.getAsJsonObject().remove(name.value());
                                }
                            }
                        }
                    }
                    writeElement(out, tree);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // Hooks run only on a non-null result, after the delegate has filled the
                    // fields.
                    T value = delegate.read(in);
                    if (value != null) {
                        for (Method method : postProcessMethods) {
                            try {
                                method.invoke(value);
                            } catch (ReflectiveOperationException e) {
                                // A hook that throws, or can't be invoked, fails the whole read as
                                // an IOException naming the class, with the reflective exception
                                // as its cause.
                                throw new IOException("Post-processing " + rawType.getName() + " failed", e);
                            }
                        }
                    }
                    return value;
                }
            };
        }

        @SuppressWarnings("unchecked")
        private static ValueExclusionStrategy<Object> newStrategy(Class<?> strategyClass) {
            try {
                // A strategy class needs a no-argument constructor, which may be private;
                // setAccessible allows that.
                java.lang.reflect.Constructor<?> constructor = strategyClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                return (ValueExclusionStrategy<Object>) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                // Thrown from create, so a bad strategy class shows up the first time Gson needs
                // an adapter for the annotated type.
                throw new IllegalArgumentException("Cannot create " + strategyClass.getName(), e);
            }
        }
    }
}
