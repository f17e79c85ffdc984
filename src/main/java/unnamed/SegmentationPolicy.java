/*
 * Immutable set of six durations for splitting speech into segments, compared, hashed and printed
 * field by field through DurationValue. equals and hashCode visit the same six fields, so equal
 * policies hash alike. hashCode and toString both also include a fixed segment queue capacity of 4
 * that no field stores, so it never varies between instances.
 */
package unnamed;

public final class SegmentationPolicy {
	/**
	 * Each field is a DurationValue-encoded long, so it is compared with areEqual, hashed with
	 * hashOf and printed with format rather than treated as a raw number.
	 */
	public final long maxSpeechDuration;
	public final long preRoll;
	public final long postRoll;
	public final long energySearch;
	public final long overlap;
	public final long minSegmentDuration;

	public SegmentationPolicy(long maxSpeechDuration, long preRoll, long postRoll, long energySearch, long overlap, long minSegmentDuration) {
		this.maxSpeechDuration = maxSpeechDuration;
		this.preRoll = preRoll;
		this.postRoll = postRoll;
		this.energySearch = energySearch;
		this.overlap = overlap;
		this.minSegmentDuration = minSegmentDuration;
	}

	@Override
	public final boolean equals(Object obj) {
		// The same reference short-circuits to true; otherwise the other object must be a
		// SegmentationPolicy whose six durations all match under DurationValue.areEqual, and any
		// mismatch or other type gives false.
		if (this != obj) {
			if (obj instanceof SegmentationPolicy) {
				SegmentationPolicy segmentationPolicy = (SegmentationPolicy) obj;
				if (DurationValue.areEqual(this.maxSpeechDuration, segmentationPolicy.maxSpeechDuration) && DurationValue.areEqual(this.preRoll, segmentationPolicy.preRoll) && DurationValue.areEqual(this.postRoll, segmentationPolicy.postRoll) && DurationValue.areEqual(this.energySearch, segmentationPolicy.energySearch) && DurationValue.areEqual(this.overlap, segmentationPolicy.overlap)) {
					long minDuration = this.minSegmentDuration;
					long otherMinDuration = segmentationPolicy.minSegmentDuration;
					if (DurationValue.areEqual(minDuration, otherMinDuration)) {
						return true;
					}
				}
			}
			return false;
		}
		return true;
	}

	@Override
	public final int hashCode() {
		// Standard multiplier-31 chain over the first five durations in declaration order: with
		// hashes m, p, q, e, o this is ((((m*31 + p)*31 + q)*31 + e)*31 + o)*31. The return step
		// then adds 4 and the minSegmentDuration hash the same way.
		int hash = (DurationValue.hashOf(this.overlap) + ((DurationValue.hashOf(this.energySearch) + ((DurationValue.hashOf(this.postRoll) + ((DurationValue.hashOf(this.preRoll) + (DurationValue.hashOf(this.maxSpeechDuration) * 31)) * 31)) * 31)) * 31)) * 31;
		// 4 is the fixed segment queue capacity.
		return DurationValue.hashOf(this.minSegmentDuration) + ((4 + hash) * 31);
	}

	@Override
	public final String toString() {
		String maxSpeech = DurationValue.format(this.maxSpeechDuration);
		String pre = DurationValue.format(this.preRoll);
		String post = DurationValue.format(this.postRoll);
		String energy = DurationValue.format(this.energySearch);
		String overlapText = DurationValue.format(this.overlap);
		String minSegment = DurationValue.format(this.minSegmentDuration);
		// The text is assembled in three chained appends through helper utilities, ending as
		// SegmentationPolicy(maxSpeechDuration=..., preRoll=..., postRoll=..., energySearch=...,
		// overlap=..., segmentQueueCapacity=4, minSegmentDuration=...).
		StringBuilder builder = CollectionUtil.newBuilder("SegmentationPolicy(maxSpeechDuration=", maxSpeech, ", preRoll=", pre, ", postRoll=");
		CollectionUtil.appendAll(builder, post, ", energySearch=", energy, ", overlap=");
		return StringUtils2.appendAndBuild(builder, overlapText, ", segmentQueueCapacity=4, minSegmentDuration=", minSegment, ")");
	}
}
