package mirino.analyzers.utils.stats;

 /**
 * Calculates the maximum for some data
 **/
 public class Maximum extends AbstractStatistic {

	 public Maximum(){
	super("Maximum");
	}
    /**
	* Calculates the maximum for the input data
	**/
	public void calculateStatistic(double[] data){
		// Starting at negative infinity means any real value replaces it.
		double maximum = Double.NEGATIVE_INFINITY;
		int size = data.length;
		int nanCount = 0;

        //going through the data array, checking each element for a NaN value.  If it is a NaN then
		//increase nanCount by 1; otherwise, do check to see if element is the maximum value
		
		for (int i = 0;i < size; i++) {
			if (Double.isNaN(data[i])) {
				nanCount++;
			}else if (data[i] > maximum){
				maximum = data[i];
			}
		}
		
		//if all the data is NaN, then return maximum value as NaN; otherwise, return the calculated maximum value
		if(nanCount == size) {
			setStatistic(Double.NaN);
		}else{
			setStatistic(maximum);
		}
	}
}
