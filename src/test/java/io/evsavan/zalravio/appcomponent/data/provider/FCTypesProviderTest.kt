/*
 * Checks that FCTypesProvider gives no name and no ports before any type list is set. It then
 * checks that, after setFCTypes, it resolves model names, image URLs and the union of discovery
 * ports from that list. The default locale is forced to English for the lookups and put back at
 * the end.
 */
package io.evsavan.zalravio.appcomponent.data.provider

import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraTranslation
import io.evsavan.zalravio.devicePairing.zalravioCameraPairing.model.ZalravioCameraType
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class FCTypesProviderTest {

    @Test
    fun fetchedTypesAnswerNamesImagesAndDiscoveryPorts() {
        val locale = Locale.getDefault()
        // getModelName is checked with English as the default locale, which matches the "en"
        // translation given for c1.
        Locale.setDefault(Locale.ENGLISH)
        val provider = FCTypesProvider()
        assertNull(provider.getModelName("c1"))
        assertEquals(emptySet<Int>(), provider.getAllDiscoveryPorts())

        provider.setFCTypes(listOf(
            ZalravioCameraType("c1", listOf(ZalravioCameraTranslation("en", "Dome")), imgUrl = "https://img.example/c1", discoveryPort = 3702),
            ZalravioCameraType("c2", discoveryPort = 3702),
            ZalravioCameraType("c3", discoveryPort = 8000),
        ))
        assertEquals("Dome", provider.getModelName("c1"))
        // c2 has no translations, so no name is found for it.
        assertNull(provider.getModelName("c2"))
        assertEquals("https://img.example/c1", provider.getImageUrl("c1"))
        // Two types share port 3702, and the result is a set, so the port appears once.
        assertEquals(setOf(3702, 8000), provider.getAllDiscoveryPorts())
        Locale.setDefault(locale)
    }
}
