#!/bin/sh
# The Condor job of the example studies: runs the model once per replicate,
# with that replicate's seed, through CondorNodeRunner.
# Arguments: study file, number of replicates, excursion file, MOE file.
# The programs are found on the CLASSPATH that the submitter hands down.
exec java mirino.evaluators.condor.CondorNodeRunner "$1" "$2" "java com.prototype.terrain.Pyth $3 \$seed 1 false $4"
