/*
 * Checks that the generated Moshi adapters for the decimal and number items read a quoted "value"
 * as a number, write it back quoted, and drop unknown fields. It also checks that a null or absent
 * "value" fails with a fixed message naming both the Java and the JSON name.
 */
package io.piano.android.cxense;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.Moshi;

import io.piano.android.cxense.model.TypedItem;
import io.piano.android.cxense.model.TypedItem_DecimalJsonAdapter;

import org.junit.Test;

public class TypedItemAdapterTest {

    /**
     * The two string adapters are registered so the quoted numbers in these tests can be read and
     * written.
     */
    private final Moshi moshi = new Moshi.Builder()
            .add(DoubleStringAdapter.INSTANCE)
            .add(IntStringAdapter.INSTANCE)
            .build();
    private final JsonAdapter<TypedItem.Decimal> decimals = moshi.adapter(TypedItem.Decimal.class);
    private final JsonAdapter<TypedItem.Number> numbers = moshi.adapter(TypedItem.Number.class);

    @Test
    public void valuesReadFromStringsAndWriteBackAsStrings() throws Exception {
        TypedItem.Decimal decimal = decimals.fromJson("{\"value\":\"0.99\"}");
        // A delta of 0.0 requires "0.99" to parse to exactly the double literal 0.99.
        assertEquals(0.99, decimal.getValue_(), 0.0);
        assertEquals("{\"value\":\"0.99\"}", decimals.toJson(decimal));

        // The nested "other" object is skipped on read, so the written JSON holds only "value".
        TypedItem.Number number = numbers.fromJson("{\"other\":{\"a\":[1]},\"value\":\"7\"}");
        assertEquals(7, number.getValue_());
        assertEquals("{\"value\":\"7\"}", numbers.toJson(number));
    }

    @Test
    public void aNullOrMissingValueFailsWithOneMessage() {
        JsonDataException nullValue = assertThrows(JsonDataException.class,
                () -> decimals.fromJson("{\"value\":null}"));
        assertEquals("Non-null value 'value_' (JSON name 'value') was null at $.value", nullValue.getMessage());

        JsonDataException missing = assertThrows(JsonDataException.class,
                () -> numbers.fromJson("{\"unknown\":\"1\"}"));
        // A missing field is reported at the object's path "$", not at "$.value" as in the null
        // case.
        assertEquals("Required value 'value_' (JSON name 'value') missing at $", missing.getMessage());

        // Built directly rather than through moshi.adapter, the generated adapter throws
        // NullPointerException when given a null item.
        assertThrows(NullPointerException.class, () -> new TypedItem_DecimalJsonAdapter(moshi).toJson(null));
    }
}
