/*
 * Defines one history entry: an origin type and detail, a timestamp, a tool string, three integers
 * x, y and z, and an item id. A map codec and a stream codec are built over the same components.
 * Both constructors make sure itemId is never null or blank.
 */
package solvilix;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.UUID;

import net.minecraft.class_9129;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

public record HistoryEntry(
        String originType,
        String originDetail,
        long timestamp,
        String tool,
        int x, int y, int z,
        String itemId
) {
    /** Constructor principal con validación de itemId nulo o vacío */
    public HistoryEntry {
        // Decoding passes through here too, so a missing item_id, which the codec reads as an
        // empty string, is replaced with a fresh random UUID on every decode rather than one kept
        // across loads.
        if (itemId == null || itemId.isBlank()) {
            itemId = UUID.randomUUID().toString();
        }
    }

    /** Constructor de conveniencia que genera un itemId aleatorio */
    public HistoryEntry(
            String originType,
            String originDetail,
            long timestamp,
            String tool,
            int x, int y, int z
    ) {
        // Always supplies a new random id, so the compact constructor's fallback never triggers on
        // this path.
        this(originType, originDetail, timestamp, tool, x, y, z, UUID.randomUUID().toString());
    }

    /**
     * Seven fields are required on decode; item_id alone is optional, and its empty default is
     * turned into a random id by the compact constructor.
     */
    public static final Codec<HistoryEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.STRING.fieldOf("origin_type").forGetter(HistoryEntry::originType),
            Codec.STRING.fieldOf("origin_detail").forGetter(HistoryEntry::originDetail),
            Codec.LONG.fieldOf("timestamp").forGetter(HistoryEntry::timestamp),
            Codec.STRING.fieldOf("tool").forGetter(HistoryEntry::tool),
            Codec.INT.fieldOf("x").forGetter(HistoryEntry::x),
            Codec.INT.fieldOf("y").forGetter(HistoryEntry::y),
            Codec.INT.fieldOf("z").forGetter(HistoryEntry::z),
            Codec.STRING.optionalFieldOf("item_id", "").forGetter(HistoryEntry::itemId)
    ).apply(instance, HistoryEntry::new));

    /**
     * The order of codec and getter pairs fixes the order of the encoded fields, so both ends must
     * match it; itemId can always be written because the constructor never leaves it null.
     */
    public static final class_9139<class_9129, HistoryEntry> STREAM_CODEC = class_9139.method_65036(
            class_9135.field_48554, HistoryEntry::originType,
            class_9135.field_48554, HistoryEntry::originDetail,
            class_9135.field_48551, HistoryEntry::timestamp,
            class_9135.field_48554, HistoryEntry::tool,
            class_9135.field_48550, HistoryEntry::x,
            class_9135.field_48550, HistoryEntry::y,
            class_9135.field_48550, HistoryEntry::z,
            class_9135.field_48554, HistoryEntry::itemId,
            HistoryEntry::new
    );
}
