/*
 * Checks the local database controllers directly, with no screens involved. Each test fills its
 * tables through the add methods and reads them back through the lookups. Booth tests share one
 * fixed set of three booths, stored by a helper before each lookup. Together the tests pin down
 * how the lookups behave on duplicates, empty tables, unknown keys, partial names and null
 * filters.
 */
package com.cybelio.info;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.cybelio.dto.AceDto;
import com.cybelio.dto.DistrictDto;
import com.cybelio.dto.FeedBackDto;
import com.cybelio.dto.PollingBothDto;
import com.cybelio.dto.StateDto;
import com.info.election.dbservices.ACEControllerClass;
import com.info.election.dbservices.DistrictControllerClass;
import com.info.election.dbservices.FeedBackControlleCalss;
import com.info.election.dbservices.PollingBoothControllerClass;
import com.info.election.dbservices.StateControllerClass;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

/** The local tables and their controllers. */
public class LocalStoreTest extends AppTestBase {

	/**
	 * Builds a booth record for the store. Every booth it makes is put in district "10", so only
	 * the area id tells the booths apart in the filtered lookups.
	 */
	private PollingBothDto booth(int id, int number, String name, String acId, String lat, String lng) {
		PollingBothDto dto = new PollingBothDto();
		dto.setPBID(id);
		dto.setBoothNumber(number);
		dto.setBoothName(name);
		dto.setAcId(acId);
		dto.setDistrict_id("10");
		dto.setLatitude(lat);
		dto.setLongtitude(lng);
		return dto;
	}

	/**
	 * Stores all three booths in one list call. Area 101 gets booth numbers 1 and 12, and area 102
	 * gets number 21, so the lookups below can prove that they stay inside one area.
	 */
	private void storeIndoreBooths() {
		new PollingBoothControllerClass(context()).addPollingBoothMethod(new ArrayList<PollingBothDto>(Arrays.asList(
				booth(1, 1, "Govt School Palasia", "101", "22.7244", "75.8839"),
				booth(2, 12, "Community Hall Vijay Nagar", "101", "22.7533", "75.8937"),
				booth(3, 21, "Girls College Rajwada", "102", "22.7186", "75.8552"))));
	}

	@Test
	public void statesAreCountedListedAndFoundByName() {
		StateControllerClass states = new StateControllerClass(context());
		// A fresh table counts zero, so no state rows exist before the test adds any.
		assertEquals(0, states.getStateTableSize());
		StateDto mp = new StateDto();
		mp.setStateId(1);
		mp.setStateName("Madhya Pradesh");
		StateDto rj = new StateDto();
		rj.setStateId(2);
		rj.setStateName("Rajasthan");
		states.addStatesMethod(new ArrayList<StateDto>(Arrays.asList(mp, rj)));
		// State 1 is added a second time, yet the count below stays at two.
		states.addStatesMethod(new ArrayList<StateDto>(Arrays.asList(mp)));
		assertEquals(2, states.getStateTableSize());
		assertEquals(Arrays.asList("Madhya Pradesh", "Rajasthan"), states.getAllStatesforSpinner());
		// The id comes back from the stored row matched to the dto, here 2 for the second state.
		assertEquals(2, states.getStateId(rj));
	}

	@Test
	public void districtsAndAreasAreReplacedAndFoundByDistrict() {
		DistrictControllerClass districts = new DistrictControllerClass(context());
		DistrictDto indore = new DistrictDto();
		indore.setDistrict_id(10);
		indore.setDistrict_name("Indore");
		districts.addDistrict(new ArrayList<DistrictDto>(Arrays.asList(indore)));
		assertEquals(10, districts.getDistrictId(indore));
		districts.deleteAllDistrict();
		// After delete-all the lookup gives an empty array, not null.
		assertEquals(0, districts.getAllDistrict().length);

		ACEControllerClass areas = new ACEControllerClass(context());
		AceDto area = new AceDto();
		area.setAcId(101);
		area.setACNo(201);
		area.setACName("Indore-1");
		area.setDistrict_id(10);
		areas.addAce(new ArrayList<AceDto>(Arrays.asList(area)));
		assertArrayEquals(new String[] { "Indore-1" }, areas.getAceByDistrictID("10"));
		// A district with no areas also gives an empty array rather than null.
		assertArrayEquals(new String[0], areas.getAceByDistrictID("20"));
		assertEquals(101, areas.getAceID(area));
		areas.deleteAllAce();
		assertEquals(0, areas.getAllAce().length);
	}

	@Test
	public void boothsAreFoundByNumberWithinTheirAreaAndByName() {
		storeIndoreBooths();
		PollingBoothControllerClass booths = new PollingBoothControllerClass(context());
		// Numbers come back as strings for area 101 only, in stored order, so booth 21 of area 102
		// is left out.
		assertEquals(Arrays.asList("1", "12"), booths.FetchAllBoothNo("101"));
		assertEquals(Arrays.asList("Girls College Rajwada"), booths.FetchAllBoothName("102"));
		assertEquals("Community Hall Vijay Nagar", booths.boothNameFromBoothNumber("12", "101", "10"));
		// Booth 21 exists but lies in area 102, so asking for it under area 101 yields the empty
		// string.
		assertEquals("", booths.boothNameFromBoothNumber("21", "101", "10"));
		// Coordinates come back as latitude and longitude joined by a comma, with no space.
		assertEquals("22.7186,75.8552", booths.getLatLongFromBoothNumber("21", "10", "102"));
		assertEquals("", booths.getLatLongFromBoothNumber("21", "10", "101"));
		// "PALASIA" finds "Govt School Palasia", so name matching ignores case and accepts part of
		// the name.
		assertEquals("22.7244,75.8839", booths.getLatLongFromBoothName("PALASIA", "10", "101"));
		assertEquals("", booths.getLatLongFromBoothName("Stadium", "10", "101"));
	}

	@Test
	public void boothLookupsKeepToTheNumberAndToTheChosenArea() {
		storeIndoreBooths();
		PollingBoothControllerClass booths = new PollingBoothControllerClass(context());
		// Number "2" matches neither 12 nor 21, so number lookups need the whole number, not part
		// of it.
		assertEquals("", booths.getLatLongFromBoothNumber("2", "10", "101"));
		assertEquals("", booths.getLatLongFromBoothName("Rajwada", "10", "101"));
		// With null district and area the area filter is dropped, so the Rajwada booth of area 102
		// is found.
		assertEquals("22.7186,75.8552", booths.getLatLongFromBoothName("Rajwada", null, null));
	}

	@Test
	public void aSingleBoothIsStoredWithoutItsAreaAndDistrict() {
		storeIndoreBooths();
		PollingBoothControllerClass booths = new PollingBoothControllerClass(context());
		// This single-dto overload stores a booth that the lists below count.
		booths.addPollingBoothMethod(booth(9, 40, "Town Hall", "101", "23.25", "77.41"));
		assertEquals(Arrays.asList("1", "12", "21", "40"), booths.getAllPollingBoothNumbers());
		assertEquals("Town Hall", booths.getAllPollingBoothName().get(3));
		// The area-filtered lookup misses the booth, so the single add keeps neither its area nor
		// its district.
		assertEquals("", booths.boothNameFromBoothNumber("40", "101", "10"));
	}

	@Test
	public void feedbackIdsFollowTheLargestAndDeleteTakesOnlyThatRow() {
		FeedBackControlleCalss feedback = new FeedBackControlleCalss(context());
		// An empty feedback table reports 0 as its largest id.
		assertEquals(0, feedback.getMaxId());
		for (int id : new int[] { 3, 9, 5 }) {
			FeedBackDto dto = new FeedBackDto();
			dto.setFeedback_Id(id);
			dto.setComment("comment " + id);
			feedback.addFeedbackInLocal(dto);
		}
		// Ids were added as 3, 9, 5, so the largest is 9 whatever the order of the adds.
		assertEquals(9, feedback.getMaxId());
		feedback.Deletefeedback(9);
		// Only row 9 is removed, and the largest id falls back to 5.
		assertEquals(5, feedback.getMaxId());
		assertEquals(2, feedback.getAllFeedBack().size());
		// The remaining rows list id 3 first.
		assertEquals("comment 3", feedback.getAllFeedBack().get(0).getComment());
	}
}
