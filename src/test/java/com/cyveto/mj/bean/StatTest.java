/*
 * Checks the protobuf Stat messages in two ways. A StatResponse with a nested GameStat and two
 * classified entries must keep its values and entry order through toByteArray and parseFrom.
 * parseFrom must reject bytes that lack a required field, whether the field is missing at the top
 * level or inside a nested message.
 */
package com.cyveto.mj.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import com.google.protobuf.InvalidProtocolBufferException;

import org.junit.Test;

public class StatTest {

    @Test
    public void responseWithNestedGameStatsSurvivesRoundTrip() throws Exception {
        Stat.StatResponse response = Stat.StatResponse.newBuilder()
                .setErrorCode(Stat.StatErrorCode.StatError_OK)
                .setGameStat(Stat.GameStat.newBuilder().setTotalCount(7)
                        .addStat(Stat.GameClassifiedStat.newBuilder().setClassifyuri("uri/a").setCount(3))
                        .addStat(Stat.GameClassifiedStat.newBuilder().setClassifyuri("uri/b").setCount(4)))
                .build();

        Stat.StatResponse read = Stat.StatResponse.parseFrom(response.toByteArray());

        assertEquals(Stat.StatErrorCode.StatError_OK, read.getErrorCode());
        assertEquals(7, read.getGameStat().getTotalCount());
        assertEquals(2, read.getGameStat().getStatCount());
        assertEquals("uri/b", read.getGameStat().getStat(1).getClassifyuri());
        assertEquals(4, read.getGameStat().getStat(1).getCount());
        // The video stat was never set, so the parsed message must report it as absent.
        assertFalse(read.hasVideoStat());
    }

    @Test
    public void messagesMissingRequiredFieldsAreRefused() {
        byte[] noErrorCode = Stat.StatResponse.newBuilder()
                .setGameStat(Stat.GameStat.newBuilder().setTotalCount(1)).buildPartial().toByteArray();
        byte[] nestedWithoutCount = Stat.StatResponse.newBuilder()
                .setErrorCode(Stat.StatErrorCode.StatError_FAIL)
                .setGameStat(Stat.GameStat.newBuilder().setTotalCount(1)
                        .addStat(Stat.GameClassifiedStat.newBuilder().setClassifyuri("u").buildPartial()).buildPartial())
                .buildPartial().toByteArray();
        // Each payload must fail on its own. The fail call is not swallowed by the catch, because
        // its AssertionError is not an InvalidProtocolBufferException.
        for (byte[] data : new byte[][] {noErrorCode, nestedWithoutCount}) {
            try {
                Stat.StatResponse.parseFrom(data);
                fail("parsed a message without its required fields");
            } catch (InvalidProtocolBufferException expected) {
            }
        }
    }
}
