/*
 * Writes feed replies with PacketCodec's encoders and reads them back with MessageParser, so the
 * two must agree on the byte layout.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The feed's replies as MessageParser reads them, written with PacketCodec's encoders. */
public class MessageParserTest {

	private static void put(ByteBuffer b, byte[] bytes) {
		b.write(bytes);
	}

	@Test
	public void pageReplyGivesTotalStartAndScaledSignedSamples() {
		ByteBuffer b = new ByteBuffer();
		put(b, PacketCodec.encodeVarint(300)); // total
		put(b, PacketCodec.encodeVarint(50)); // first index
		put(b, PacketCodec.encodeVarint(2));
		put(b, PacketCodec.encodeStockCode("USDJPY", "FX"));
		put(b, PacketCodec.encodeVarint(4)); // decimals
		put(b, PacketCodec.encodeVarint(1));
		put(b, PacketCodec.encodeLong(149500000L));
		put(b, PacketCodec.encodeStockCode("EURUSD", "FX"));
		put(b, PacketCodec.encodeVarint(2));
		put(b, PacketCodec.encodeVarint(2));
		put(b, PacketCodec.encodeLong(-50L));
		put(b, PacketCodec.encodeLong(10850L));
		// Samples are signed and divided by 10^decimals: 149500000 with 4 decimals gives 14950,
		// and -50 and 10850 with 2 decimals give -0.5 and 108.5.
		NodeInfo page = MessageParser.parseQuote(new ByteReader(b.toByteArray()));
		assertEquals(300, page.total);
		assertEquals(50, page.firstIndex);
		RecordInfo jpy = (RecordInfo) page.items.get(0), eur = (RecordInfo) page.items.get(1);
		assertEquals("USDJPY.FX", jpy.title);
		assertEquals(14950f, jpy.samples[0], 1e-3);
		assertEquals("EURUSD.FX", eur.title);
		assertEquals(-0.5f, eur.samples[0], 1e-6);
		assertEquals(108.5f, eur.samples[1], 1e-4);
		// decodeLength reads back the same varint that encodeVarint wrote.
		assertEquals(300, MessageParser.decodeLength(PacketCodec.encodeVarint(300)));
	}

	@Test
	public void historyDatesWithTheFirstByteHighBitSetKeepTheirYear() {
		ByteBuffer b = new ByteBuffer();
		put(b, PacketCodec.encodeStockCode("USDJPY", "FX"));
		put(b, PacketCodec.encodeVarint(0)); // decimals
		put(b, PacketCodec.encodeVarint(1));
		put(b, new byte[] { (byte) 0x90, 0x41 }); // year 9 + 8, month 1, day 1
		put(b, PacketCodec.encodeLong(150L));
		RecordInfo series = MessageParser.parseHistory(new ByteReader(b.toByteArray()));
		// The date comes back as yymmdd, so year 17, month 1 and day 1 give 170101; with 0
		// decimals, 150 stays 150.
		assertEquals(170101, series.ids[0]);
		assertEquals(150f, series.samples[0], 1e-6);
	}
}
