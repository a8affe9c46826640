/*
 * Tests IOMBATSetup. The event server URL is the base URL followed by "/base.io". The identifier
 * stays at the IOMB_AT default even after setIdentifier. Each identifier argument of the
 * constructors may be null or up to 255 characters long.
 */
package de.daltalix.lib.iomb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.iombat.IOMBATSetup;

import org.junit.Test;

public class IOMBATSetupTest {

    @Test
    public void eventServerUrlFollowsTheBaseUrlAndTheIdentifierStaysFixed() {
        IOMBATSetup setup = new IOMBATSetup("https://data.example", "offer");
        assertEquals("https://data.example/base.io", setup.getEventServerUrl());

        setup.setIdentifier("other");
        assertEquals(Measurement.Type.IOMB_AT.getDefaultIdentifier(), setup.getIdentifier());
    }

    @Test
    public void identifiersOver255CharactersAreRefused() {
        // 255 characters is accepted and one more is refused, whichever constructor slot gets the
        // long string.
        String max = "x".repeat(255);
        String tooLong = max + "x";
        new IOMBATSetup("u", max, max, max);
        new IOMBATSetup("u", "offer", null, null);
        assertThrows(IllegalArgumentException.class, () -> new IOMBATSetup("u", tooLong));
        assertThrows(IllegalArgumentException.class, () -> new IOMBATSetup("u", "offer", tooLong));
        assertThrows(IllegalArgumentException.class, () -> new IOMBATSetup("u", "offer", null, tooLong));
    }
}
