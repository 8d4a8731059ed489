/*
 * Sends two DataSeries requests for the same list through one MessageDispatcher. It then hands
 * handleIncoming a QUOTES frame built by hand. Both listeners must receive the reply in send
 * order, even though the first returns true from onRecord and the second returns false.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

/** MessageDispatcher: a reply reaches every listener waiting for it. */
public class MessageDispatcherTest {

	@Test
	public void aListenerThatIsDoneLeavesTheNextOneItsReply() {
		MessageDispatcher dispatcher = new MessageDispatcher();
		List<String> got = new ArrayList<>();
		dispatcher.send(new DataSeries("全部外汇", 50, 1, 1, 1, listener("done", true, got), 0));
		dispatcher.send(new DataSeries("全部外汇", 50, 1, 1, 1, listener("waiting", false, got), 0));
		// The page follows the quote layout MessageParser reads: total, first index, item count,
		// then for each item its code, decimals, sample count and samples.
		ByteBuffer page = new ByteBuffer();
		page.write(PacketCodec.encodeVarint(1)); // total
		page.write(PacketCodec.encodeVarint(0)); // first index
		page.write(PacketCodec.encodeVarint(1));
		page.write(PacketCodec.encodeStockCode("USDJPY", "FX"));
		page.write(PacketCodec.encodeVarint(4));
		page.write(PacketCodec.encodeVarint(1));
		page.write(PacketCodec.encodeLong(149500000L));
		byte[] payload = page.toByteArray();
		// A frame is the payload length as a varint, then the opcode as a varint, then the
		// payload.
		ByteBuffer frame = new ByteBuffer();
		frame.write(PacketCodec.encodeVarint(payload.length));
		frame.write(PacketCodec.encodeVarint(Opcodes.QUOTES));
		frame.write(payload);
		dispatcher.handleIncoming(frame.toByteArray());
		// The first listener reported done, yet the second still got the same reply after it.
		assertEquals("[done, waiting]", got.toString());
	}

	private static RecordListener listener(String name, boolean done, List<String> got) {
		return new RecordListener() {
			public void onRecords(Vector rows) {
			}

			public boolean onRecord(Object record, int index) {
				got.add(name);
				return done;
			}
		};
	}
}
