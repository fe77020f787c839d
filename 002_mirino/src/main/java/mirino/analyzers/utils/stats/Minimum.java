package mirino.analyzers.utils.stats;

/**
 * Calculates the minimum for some data
 **/
public class Minimum extends AbstractStatistic {
	 
	 public Minimum(){
		super("Minimum");
	}	

    /**
	 * Calculates the minimum for the input data
	 **/
	public void calculateStatistic(double[] data){
		// Starting at positive infinity means any real value replaces it.
		double minimum = Double.POSITIVE_INFINITY;
		int size = data.length;
		int nanCount = 0;

        //going through the data array, checking each element for a NaN value.  If it is a NaN then
		//increase nanCount by 1; otherwise, do check to see if element is the minimum value
		for (int i = 0; i < size; i++) {
			if (Double.isNaN(data[i])) {
				nanCount++;
			}else if (data[i] < minimum){
				minimum = data[i];
			}
		}

		//if all the data is NaN, then return minimum value as NaN; otherwise, return the calculated minimum value
		if(nanCount == size) {
			setStatistic(Double.NaN);
		}else{
			setStatistic(minimum);
		}
		
	}
}
