package mirino.analyzers.utils.stats;

/**
 * Calculates the mean for some data
 **/
 public class Mean extends AbstractStatistic{
	 
	 public Mean(){
		super("Mean");
	}	

    /**
	 * Calculates the mean value for the input data
	 **/
	public void calculateStatistic(double[] data){
		// For example, {2, 4} gives a sum of 6 and a mean of 3.
		double sum = 0;
		int size = data.length;
		int nanCount = 0;
		
		//going through the data array, checking each element for a NaN value.  If it is a NaN then
		//increase nanCount by 1; otherwise, add the element to the sum
		for (int i = 0; i < size; i++){
			if (Double.isNaN(data[i])) {
				nanCount++;
			}else{
				sum += data[i];
			}
		}

		//if all the data is NaN, then return mean value as NaN; otherwise, return the calculated mean value
		if(nanCount == size) {
			setStatistic(Double.NaN);
		}else{
			setStatistic(sum/(size - nanCount));
		}
		
	}
}
